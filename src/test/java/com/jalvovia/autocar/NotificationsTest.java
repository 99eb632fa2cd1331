package com.jalvovia.autocar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.ListOfRequestsActivity;
import com.jalvovia.autocar.Activites.NotificationUser;
import com.jalvovia.autocar.Utils.SharedPrefManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 12 and 13: a user's search reaches the office's notification tabs and the user's own list. */
public class NotificationsTest extends AppTestBase {

    @Test
    public void aUsersSearchShowsUnderTheOfficesAutoTabWhileTheNormalTabKeepsItsRows() throws Exception {
        signIn(false);
        search();
        new SharedPrefManager(RuntimeEnvironment.getApplication()).Logout();
        RuntimeEnvironment.getApplication().getSharedPreferences("type", Context.MODE_PRIVATE).edit().clear().commit();

        Activity notes = bell(signIn(true));
        RecyclerView auto = rows(notes, R.id.rv_notifaction_owner_auto, 1);
        assertEquals("أحمد المستخدم", text(auto, 0, R.id.tv_user_name));
        assertTrue(text(auto, 0, R.id.tv_content).contains("هيونداي إلنترا من 2026-01-01 إلى 2026-01-03"));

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
    public void theUserSeesTheNewNotificationApartFromReadOnesAndOpensItsCar() throws Exception {
        signIn(false);
        String order = search();
        // The user's search screen opens its results this way.
        CarSearchActivity results = Robolectric.buildActivity(CarSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarSearchActivity.class).putExtra("order_id", order)).setup().get();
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
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_kind)).getText().toString().equals("إلنترا"));
    }

    /** The signed-in user's search for a Hyundai Elantra (the main office's "auto" car 6); returns the order id. */
    private static String search() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "makeOrder").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setRequestProperty("Authorization", "Bearer "
                + new SharedPrefManager(RuntimeEnvironment.getApplication()).getUserDate().getToken());
        try (OutputStream out = http.getOutputStream()) {
            out.write("country_id=2&car_type_id=3&car_model_id=8&from=2026-01-01&to=2026-01-03".getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data").getString("order_id");
        }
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
