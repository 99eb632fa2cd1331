/*
 * Robolectric tests for the side menu of both account kinds, the screens it starts, and log-out.
 * menu() opens the drawer from the toolbar button and asserts that an item is shown before
 * clicking it. assertOpens pairs each item with the activity class its click must start. The other
 * tests follow an item into its screen and check what reaches the stub server or what the screen
 * shows: the recorded contact message and renewal request, the renamed header, and an old token
 * refused with 401.
 */
package com.jalvovia.autocar;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.AddCarACtivity;
import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.ContactUsActivity;
import com.jalvovia.autocar.Activites.HomeUserActivity;
import com.jalvovia.autocar.Activites.ListOfRequestsActivity;
import com.jalvovia.autocar.Activites.NotificationOwnerActivity;
import com.jalvovia.autocar.Activites.RenewSubscriptionActivity;
import com.jalvovia.autocar.Activites.SettingsActivity;
import com.jalvovia.autocar.Activites.SplashActivity;
import com.jalvovia.autocar.Activites.TermsAndConditionActivity;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.SharedPrefManager;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The side menu and the screens it opens, log out included. */
public class MenuScreensTest extends AppTestBase {

    /** The signed-in user on the user's home. */
    private static Activity userScreen() {
        return signIn(false);
    }

    /** Opens the side menu with the toolbar button and taps one of its items. */
    private static void menu(Activity screen, int item) {
        click(screen, R.id.iv_sidebar);
        View view = screen.findViewById(R.id.nav_view).findViewById(item);
        // A hidden item can still be found by id, so visibility is checked before the click, and a
        // missing entry fails with this message.
        assertTrue("menu item is not shown", view.isShown());
        view.performClick();
    }

    /**
     * items and screens are parallel arrays of equal length. Each click must start the class at
     * the same index, compared by name with the component of the started intent.
     */
    private static void assertOpens(Activity screen, int[] items, Class<?>[] screens) {
        for (int i = 0; i < items.length; i++) {
            menu(screen, items[i]);
            assertEquals(screens[i].getName(), startedScreen(screen).getComponent().getClassName());
        }
    }

    @Test
    public void userMenuShowsTheNameAndOpensEachScreen() {
        Activity screen = userScreen();
        assertEquals("أحمد المستخدم", text(screen, R.id.tv_name_header));
        // For a user the end-date row is hidden; the office test below reads the end date instead.
        assertEquals(View.GONE, screen.findViewById(R.id.relative_finish_date).getVisibility());
        assertOpens(screen, new int[]{R.id.rv_home, R.id.rv_list_of_requests, R.id.rv_settings, R.id.rv_condtions,
                R.id.rv_contact_us_user}, new Class<?>[]{HomeUserActivity.class, ListOfRequestsActivity.class,
                SettingsActivity.class, TermsAndConditionActivity.class, ContactUsActivity.class});
    }

    @Test
    public void officeMenuShowsTheEndDateAndOpensEachScreen() {
        Activity home = signIn(true);
        assertEquals("مكتب النور لتأجير السيارات", text(home, R.id.tv_name_header));
        assertEquals("2027-06-30", text(home, R.id.tv_end_date));
        assertOpens(home, new int[]{R.id.rv_home_owner, R.id.rv_add_car, R.id.rv_requests, R.id.rv_requsets_new,
                R.id.rv_settings_owner, R.id.rv_contact_us_office}, new Class<?>[]{CarSearchActivity.class,
                AddCarACtivity.class, NotificationOwnerActivity.class, RenewSubscriptionActivity.class,
                SettingsActivity.class, ContactUsActivity.class});
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheSplashChoices() throws Exception {
        Activity home = signIn(true);
        // The token is kept before log-out so the server can be asked with it afterwards.
        String token = new SharedPrefManager(home).getUserDate().getToken();
        menu(home, R.id.rv_log_out_owner);
        waitFor(() -> "تم تسجيل الخروج".equals(ShadowToast.getTextOfLatestToast()));

        // Log-out must clear the login flag, empty the stored token and remove the "typ" key from
        // the "type" preferences.
        assertFalse(new SharedPrefManager(home).getLoginStatus());
        assertEquals("", new SharedPrefManager(home).getUserDate().getToken());
        assertNull(home.getSharedPreferences("type", Context.MODE_PRIVATE).getString("typ", null));
        SplashActivity splash = next(home);
        assertTrue(splash.findViewById(R.id.btn_user).isShown());
        assertTrue(splash.findViewById(R.id.btn_owner).isShown());

        // A direct request with the old token must get 401, which shows that the server ended the
        // session and not only the app.
        HttpURLConnection old = (HttpURLConnection) new URL(server.baseUrl() + "officeCars").openConnection();
        old.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, old.getResponseCode());
    }

    @Test
    public void logoutWithNoServerTellsSoAfterTheScreenIsGone() {
        signIn(true);
        // A second home is built here so that its lifecycle can be driven and it can be destroyed
        // while the log-out request fails.
        ActivityController<CarSearchActivity> home = Robolectric.buildActivity(CarSearchActivity.class).setup();
        // Base_url is a static field used by every request, so it is saved here and restored in
        // finally to keep later tests on the stub server.
        String url = Connection.Base_url;
        Connection.Base_url = "http://127.0.0.1:1/api/"; // nothing listens there
        try {
            menu(home.get(), R.id.rv_log_out_owner);
            home.pause().stop().destroy(); // the splash clears the task
            // The connection-error toast must still appear after the screen is gone, and the login
            // flag is cleared even though the server was never reached.
            waitFor(() -> "خطأ فى الاتصال بالانترنت...".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Connection.Base_url = url;
        }
        assertFalse(new SharedPrefManager(home.get()).getLoginStatus());
    }

    @Test
    public void termsListTheServersTerms() {
        Activity screen = userScreen();
        menu(screen, R.id.rv_condtions);
        Activity terms = next(screen);
        RecyclerView list = terms.findViewById(R.id.rv_terms);
        // The list holds the server's four terms. Layout is needed before row 0 has a holder, and
        // the numbering starts at 1.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("رخصة القيادة", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void contactUsSendsTheMessage() {
        Activity screen = userScreen();
        menu(screen, R.id.rv_contact_us_user);
        Activity contact = next(screen);
        type(contact, R.id.et_message, "متى يتم الرد؟");
        click(contact, R.id.btn_send);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("تم إرسال رسالتك بنجاح", ShadowToast.getTextOfLatestToast());
        // The stub records the posted form, so the message and the sender id 1 are checked there.
        assertEquals("متى يتم الرد؟", server.contactMessages().get(0).optString("message"));
        assertEquals("1", server.contactMessages().get(0).optString("user_id"));
    }

    @Test
    public void emptyMessageIsRefusedOnTheField() {
        Activity home = signIn(true);
        menu(home, R.id.rv_contact_us_office);
        Activity contact = next(home);
        click(contact, R.id.btn_send);
        // settle lets any request run. None may reach the server, since the empty message is
        // refused on the field.
        settle();
        assertNotNull(((EditText) contact.findViewById(R.id.et_message)).getError());
        assertTrue(server.contactMessages().isEmpty());
    }

    @Test
    public void renamedAccountShowsInTheMenu() {
        Activity home = signIn(true);
        menu(home, R.id.rv_settings_owner);
        Activity settings = next(home);
        assertEquals("مكتب النور لتأجير السيارات", text(settings, R.id.et_fullname));
        type(settings, R.id.et_fullname, "مكتب الأمل");
        click(settings, R.id.btn_save);
        // Saving finishes the settings screen. The new name is checked in a home started
        // afterwards through the menu.
        waitFor(settings::isFinishing);
        assertEquals("تم حفظ البيانات بنجاح", ShadowToast.getTextOfLatestToast());

        menu(home, R.id.rv_home_owner);
        assertEquals("مكتب الأمل", text(next(home), R.id.tv_name_header));
    }

    @Test
    public void renewalIsRecordedAndTheEndDateStays() {
        Activity home = signIn(true);
        menu(home, R.id.rv_requsets_new);
        Activity renew = next(home);
        assertEquals("2027-06-30", text(renew, R.id.tv_for_time));
        click(renew, R.id.btn_renew);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("تم إرسال طلب تجديد الاشتراك", ShadowToast.getTextOfLatestToast());
        // The request is recorded with the office's id 2, and the shown end date stays the same.
        assertEquals("2", server.renewalRequests().get(0).optString("user_id"));
        assertEquals("2027-06-30", text(renew, R.id.tv_for_time));
    }
}
