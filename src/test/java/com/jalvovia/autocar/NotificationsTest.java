/*
 * Robolectric tests for the office's two notification tabs and the user's notification list, all
 * fed by the stub server. Some tests make a user's search first, then clear the saved login and
 * the "type" preferences so that signIn can enter as the office in the same test. bell() taps the
 * toolbar bell and returns the screen it starts. rows() waits for a list to hold an exact count
 * and lays it out. post() calls the stub directly to seed orders without the UI. The test that
 * points Connection.Base_url at a dead port restores it in finally, because the field is static.
 */
package com.jalvovia.autocar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.HomeUserActivity;
import com.jalvovia.autocar.Activites.ListOfRequestsActivity;
import com.jalvovia.autocar.Activites.NotificationOwnerActivity;
import com.jalvovia.autocar.Activites.NotificationUser;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.SharedPrefManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's search reaches the office's notification tabs and the user's own list. */
public class NotificationsTest extends AppTestBase {

    @Test
    public void aUsersSearchShowsUnderTheOfficesAutoTabWhileTheNormalTabKeepsItsRows() {
        HomeUserActivity home = signIn(false);
        searchElantra(home);
        // The dates are read back from the search screen, so the expected notification text does
        // not depend on today's date.
        String dates = " من " + text(home, R.id.et_from_date) + " إلى " + text(home, R.id.et_to_date);
        new SharedPrefManager(RuntimeEnvironment.getApplication()).Logout();
        // Both the login and the "type" preferences are wiped, so the next signIn starts from the
        // splash as a fresh office.
        RuntimeEnvironment.getApplication().getSharedPreferences("type", Context.MODE_PRIVATE).edit().clear().commit();

        Activity notes = bell(signIn(true));
        RecyclerView auto = rows(notes, R.id.rv_notifaction_owner_auto, 1);
        assertEquals("أحمد المستخدم", text(auto, 0, R.id.tv_user_name));
        // The auto tab holds exactly the one notification made by this search, with the car
        // followed by its two dates.
        assertTrue(text(auto, 0, R.id.tv_content).contains("هيونداي إلنترا" + dates));

        ((ViewGroup) ((ViewGroup) notes.findViewById(R.id.tabs_notification)).getChildAt(0)).getChildAt(1).performClick();
        // The tab strip's first child holds the tab views, and clicking its second child above
        // switches to the normal tab, which must keep its three rows.
        RecyclerView normal = rows(notes, R.id.rv_notifaction_owner_manual, 3);
        assertTrue(text(normal, 0, R.id.tv_content).contains("تويوتا يارس من 2025-05-01"));
        assertEquals("منذ 12 دقيقة", text(normal, 0, R.id.tv_time));
    }

    @Test
    public void anEmptyAutoTabShowsTheNoResultsPanel() {
        Activity notes = bell(signIn(true));
        // With no searches the no-results panel is shown and the auto list is gone.
        waitFor(() -> notes.findViewById(R.id.relativeNoResults).isShown());
        assertEquals(View.GONE, notes.findViewById(R.id.rv_notifaction_owner_auto).getVisibility());
    }

    @Test
    public void theAutoTabKeepsItsPlaceWhenTheNextPageArrives() throws Exception {
        // Seven orders are posted as the user straight to the stub, one more than the six rows of
        // the tab's first page.
        String token = post("login", null, "phone=0500000001&password=123456&type=user")
                .getJSONObject("data").getJSONObject("user").getString("token");
        for (int i = 0; i < 7; i++) {
            post("makeOrder", token, "country_id=2&car_type_id=3&car_model_id=8&from=2027-01-01&to=2027-01-03");
        }
        Activity notes = bell(signIn(true));
        RecyclerView auto = notes.findViewById(R.id.rv_notifaction_owner_auto);
        // The first page shows six rows; scrolling 5000 pixels reaches its end and loads the
        // seventh.
        waitFor(() -> auto.getAdapter().getItemCount() == 6);
        settle();
        auto.scrollBy(0, 5000);
        waitFor(() -> auto.getAdapter().getItemCount() == 7);
        settle();
        // A first visible position above 0 shows that the list was not sent back to the top when
        // the next page arrived.
        assertTrue(((LinearLayoutManager) auto.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void listsThatFailAfterTheScreenIsGoneAreNoCrash() {
        Activity home = signIn(true);
        click(home, R.id.iv_noti);
        // The intent the bell started is reused, so the notification screen gets the same extras
        // but is built here, where its lifecycle can be driven.
        Intent bell = startedScreen(home);
        String url = Connection.Base_url;
        Connection.Base_url = "http://127.0.0.1:1/api/"; // nothing listens there
        try {
            ActivityController<NotificationOwnerActivity> notes =
                    Robolectric.buildActivity(NotificationOwnerActivity.class, bell).setup();
            ((ViewGroup) ((ViewGroup) notes.get().findViewById(R.id.tabs_notification)).getChildAt(0)).getChildAt(1).performClick();
            // Switching tabs adds a fragment whose list request will fail. Executing the
            // transactions now starts that request before the screen is destroyed.
            notes.get().getSupportFragmentManager().executePendingTransactions();
            notes.pause().stop().destroy();
            // settle lets the failed requests answer into the destroyed screen; the test passes as
            // long as nothing throws.
            settle();
        } finally {
            Connection.Base_url = url;
        }
    }

    @Test
    public void theUserSeesTheNewNotificationApartFromReadOnesAndOpensItsCar() {
        // search returns the result grid, whose context is the results screen. From there the side
        // menu opens the request list, and its bell opens the user's notifications.
        CarSearchActivity results = (CarSearchActivity) searchElantra(signIn(false)).getContext();
        click(results, R.id.iv_sidebar);
        click(results, R.id.rv_list_of_requests);
        ListOfRequestsActivity requests = next(results);
        NotificationUser notes = bell(requests);

        RecyclerView list = rows(notes, R.id.rv_notification_user, 3);
        assertEquals("مكتب النور لتأجير السيارات", text(list, 0, R.id.tv_name));
        assertTrue(text(list, 0, R.id.tv_content).startsWith("هيونداي إلنترا متاحة"));
        // Only the new notification shows the new marker; on the third, already read, it is gone.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_new).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_new).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CarDetailsActivity details = next(notes);
        waitFor(() -> text(details, R.id.tv_kind).equals("إلنترا"));
    }

    /** The user's search for a Hyundai Elantra (the main office's "auto" car 6). */
    private static RecyclerView searchElantra(HomeUserActivity home) {
        return search(home, "كوريا الجنوبية", "هيونداي", "إلنترا");
    }

    /**
     * T is inferred from the caller's assignment, so a wrong type fails with a ClassCastException
     * at the call site.
     */
    private static <T extends Activity> T bell(Activity from) {
        click(from, R.id.iv_noti);
        return next(from);
    }

    /** What the stub answers a form POST, as the given account (token may be null). */
    private static JSONObject post(String path, String token, String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the UTF-8 form as its body, and the
        // reply body is parsed as JSON. A non-2xx status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static RecyclerView rows(Activity activity, int id, int count) {
        // The list may not be inflated yet while its fragment is pending, so both the view and an
        // exact row count are awaited before layout.
        waitFor(() -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == count);
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Works only on a laid-out list; for an unbound row the holder is null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
