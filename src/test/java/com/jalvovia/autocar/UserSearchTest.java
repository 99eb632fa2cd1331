/*
 * Robolectric tests of a signed-in user's car search, run through helpers inherited from
 * AppTestBase. Searching with nothing chosen is refused with a toast, a field error and no new
 * screen. A valid search fills a grid whose first page holds 6 cars, and scrolling loads one more.
 * A row's price dialog leads to that car's details. The search is then listed among the user's
 * requests, where tapping a row opens the car and deleting a row removes it.
 */
package com.jalvovia.autocar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.HomeUserActivity;
import com.jalvovia.autocar.Activites.ListOfRequestsActivity;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The user's search, its paged results and price dialog, and the list of requests. */
public class UserSearchTest extends AppTestBase {

    /**
     * Reads the text of the TextView with this id inside a row; a missing view or a view that is
     * not a TextView makes the test fail with an exception rather than an assertion.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void userSearchesAndOpensTheDetailsOfACarFromItsPrices() {
        HomeUserActivity home = signIn(false);
        // Pressing search before any choice is made must be rejected on three counts: a toast, an
        // error on the start-date field, and no screen started.
        click(home, R.id.btn_search);
        assertEquals("برجاء إختيار بلد الصنع", ShadowToast.getTextOfLatestToast());
        assertEquals("برجاء اختيار تاريخ البداية", ((TextView) home.findViewById(R.id.et_from_date)).getError());
        assertNull(startedScreen(home));

        // The grid returned is the results screen's list, so later screen checks use its context
        // rather than the home activity.
        RecyclerView grid = search(home, "اليابان", "تويوتا", null);
        // The first page of results holds exactly 6 cars; the next test relies on a seventh
        // arriving only with the second page.
        assertEquals(6, grid.getAdapter().getItemCount());
        android.view.View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("تويوتا", text(first, R.id.tv_car_name));
        // Yaris (seed car 4) has no prices: its day price and kilometres read 0.
        assertEquals("0 ك.م ", text(grid.findViewHolderForAdapterPosition(3).itemView, R.id.tv_car_kilo_metrs));

        // The arrow on a row opens the price dialog, which is then fetched as the latest dialog
        // shown.
        first.findViewById(R.id.iv_arrow_down).performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        // The dialog's one-day price must match the price text shown on the row it was opened
        // from.
        assertEquals(text(first, R.id.tv_car_price), text(prices.getWindow().getDecorView(), R.id.et_1_days_price));
        assertNotEquals("", text(prices.getWindow().getDecorView(), R.id.et_1_year_no_kilos));
        prices.findViewById(R.id.tvShowDetails).performClick();
        // The details screen is started by the results activity, the grid's context, not by the
        // home activity.
        Intent details = startedScreen((Activity) grid.getContext());
        assertEquals(CarDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first result is the car whose id is "10"; the requests list later opens the same id.
        assertEquals("10", details.getStringExtra("car_id"));
    }

    @Test
    public void secondPageOfResultsArrivesOnScroll() {
        RecyclerView grid = search(signIn(false), "اليابان", "تويوتا", null);
        assertEquals(6, grid.getAdapter().getItemCount());
        // A scroll well past the 6 rows reaches the end of the grid, which asks for the next page;
        // waitFor then polls until the count becomes 7.
        grid.scrollBy(0, 5000);
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
    }

    @Test
    public void searchShowsInTheListOfRequestsAndDeletingRemovesIt() {
        RecyclerView grid = search(signIn(false), "اليابان", "تويوتا", null);
        CarSearchActivity results = (CarSearchActivity) grid.getContext();
        ((FlowingDrawer) results.findViewById(R.id.drawerlayout)).openMenu();
        click(results, R.id.rv_list_of_requests);
        ListOfRequestsActivity list = next(results);
        RecyclerView rows = list.findViewById(R.id.rv_list_of_requests);
        // The list loads asynchronously, so the test waits for the 6 rows instead of asserting at
        // once.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        // Back on the list (from a car's details), a scroll comes before the list is loaded again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        rows.scrollBy(0, 300);
        // Waits until the list, loaded again after the resume and the scroll, shows its 6 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        android.view.View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // The search just made comes first, with the model, kilometres and time label the test
        // expects for it.
        assertEquals("هايلكس", text(first, R.id.tv_car_model));
        assertEquals("250 ك.م", text(first, R.id.tv_car_kilo_metrs));
        assertEquals("الآن", text(first, R.id.tv_search_time));

        first.findViewById(R.id.iv_car).performClick();
        // Tapping the car image starts the details screen for the same car id the search returned.
        assertEquals("10", startedScreen(list).getStringExtra("car_id"));

        first.findViewById(R.id.iv_delete).performClick();
        // After the delete the list is loaded again: it must still hold 6 rows, but the first row
        // is no longer the deleted search's model.
        waitFor(() -> rows.getAdapter().getItemCount() == 6
                && !text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_car_model).equals("هايلكس"));
    }
}
