package com.jalvovia.autocar;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.HomeUserActivity;
import com.jalvovia.autocar.Activites.ListOfRequestsActivity;
import com.jalvovia.autocar.Activites.NotificationUser;
import com.jalvovia.autocar.Utils.SharedPrefManager;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 12 and 13: a user's search reaches the office's notification tabs and the user's own list. */
public class NotificationsTest extends AppTestBase {

    @Test
    public void aUsersSearchShowsUnderTheOfficesAutoTabWhileTheNormalTabKeepsItsRows() {
        HomeUserActivity home = signIn(false);
        searchElantra(home);
        String dates = " من " + text(home, R.id.et_from_date) + " إلى " + text(home, R.id.et_to_date);
        new SharedPrefManager(RuntimeEnvironment.getApplication()).Logout();
        RuntimeEnvironment.getApplication().getSharedPreferences("type", Context.MODE_PRIVATE).edit().clear().commit();

        Activity notes = bell(signIn(true));
        RecyclerView auto = rows(notes, R.id.rv_notifaction_owner_auto, 1);
        assertEquals("أحمد المستخدم", text(auto, 0, R.id.tv_user_name));
        assertTrue(text(auto, 0, R.id.tv_content).contains("هيونداي إلنترا" + dates));

        ((ViewGroup) ((ViewGroup) notes.findViewById(R.id.tabs_notification)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView normal = rows(notes, R.id.rv_notifaction_owner_manual, 3);
        assertTrue(text(normal, 0, R.id.tv_content).contains("تويوتا يارس من 2025-05-01"));
        assertEquals("منذ 12 دقيقة", text(normal, 0, R.id.tv_time));
    }

    @Test
    public void anEmptyAutoTabShowsTheNoResultsPanel() {
        Activity notes = bell(signIn(true));
        waitFor(() -> notes.findViewById(R.id.relativeNoResults).isShown());
        assertEquals(View.GONE, notes.findViewById(R.id.rv_notifaction_owner_auto).getVisibility());
    }

    @Test
    public void theUserSeesTheNewNotificationApartFromReadOnesAndOpensItsCar() {
        CarSearchActivity results = (CarSearchActivity) searchElantra(signIn(false)).getContext();
        click(results, R.id.iv_sidebar);
        click(results, R.id.rv_list_of_requests);
        ListOfRequestsActivity requests = next(results);
        NotificationUser notes = bell(requests);

        RecyclerView list = rows(notes, R.id.rv_notification_user, 3);
        assertEquals("مكتب النور لتأجير السيارات", text(list, 0, R.id.tv_name));
        assertTrue(text(list, 0, R.id.tv_content).startsWith("هيونداي إلنترا متاحة"));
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

    private static <T extends Activity> T bell(Activity from) {
        click(from, R.id.iv_noti);
        return next(from);
    }

    private static RecyclerView rows(Activity activity, int id, int count) {
        waitFor(() -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == count);
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
