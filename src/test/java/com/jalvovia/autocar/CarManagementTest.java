/*
 * Robolectric tests that drive the office's car grid, the car details screen, the edit screen, the
 * delete confirmation and the inline price dialog, then check what each screen shows afterwards.
 * Each test signs in through the shared base class. The private helpers lay the grid out, open a
 * row's details and wait until those details are bound before anything reads them. Screens load
 * asynchronously, so steps that depend on a server answer wait through waitFor instead of
 * asserting at once. backTo replays the pause and resume a screen gets when the one above it
 * closes, and the tests need that before they expect refreshed values.
 */
package com.jalvovia.autocar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.EditCarActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The office's price dialog, car details, deleting and editing a car; the user's view of details. */
public class CarManagementTest extends AppTestBase {

    /**
     * Waits until the adapter holds the six rows of the first page, then measures and lays the
     * list out at 1080 by 1920. Without that layout no holder is bound, and
     * findViewHolderForAdapterPosition in row() would return null.
     */
    private static RecyclerView grid(CarSearchActivity home) {
        RecyclerView grid = home.findViewById(R.id.rv_search_result);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /**
     * Works only on a grid already laid out by grid(). For a position outside the laid-out area
     * the holder is null and this throws a NullPointerException.
     */
    private static View row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The details the grid row opens, once the car has arrived. */
    private static CarDetailsActivity details(CarSearchActivity home, int position) {
        row(grid(home), position).performClick();
        CarDetailsActivity details = next(home);
        // A non-empty kind field is the sign that the car's data has been bound, not just that the
        // screen was started.
        waitFor(() -> text(details, R.id.tv_kind).length() > 0);
        return details;
    }

    /** The screen comes to the front again (the one above it closed). */
    private static void backTo(Activity activity) {
        // Pausing and then resuming through the instrumentation runs onPause and onResume again,
        // so anything the activity reloads on resume runs a second time.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static String gentleToast() {
        // The message sits in the second child (index 1) of the toast's custom view. This throws
        // if no toast has been shown yet.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void officeOpensACarFromTheGridEditsItAndDetailsShowTheNewValues() {
        CarSearchActivity home = signIn(true);
        CarDetailsActivity details = details(home, 1); // car 7: Nissan Sunny, 2 images, auto
        assertEquals("نيسان", text(details, R.id.tv_brand));
        assertEquals("100", text(details, R.id.et_1_days_price));
        assertEquals("60000", text(details, R.id.et_1_year_no_kilos));
        // The office sees the delete button and not the contact link; the user test at the end
        // checks the reverse.
        assertTrue(details.findViewById(R.id.btn_delete_car).isShown());
        assertFalse(details.findViewById(R.id.tv_contact_us).isShown());
        ImageView second = details.findViewById(R.id.iv_second_image);
        // The second image arrives asynchronously, so each round idles the main looper 250 ms
        // until a bitmap has been set.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso batches its answers
            return second.getDrawable() instanceof BitmapDrawable;
        });
        // Tapping the first image must open a dialog, which is dismissed before editing goes on.
        click(details, R.id.iv_first_image);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(details, R.id.btn_edit_car);
        EditCarActivity edit = next(details);
        Spinner kind = edit.findViewById(R.id.et_kind);
        // The kind spinner is filled after a load, so the test waits for the car's kind to be
        // selected before reading the other fields.
        waitFor(() -> "صني".equals(kind.getSelectedItem()));
        assertEquals("اليابان", ((Spinner) edit.findViewById(R.id.sp_made_in)).getSelectedItem());
        assertEquals("دفع مقدم", text(edit, R.id.et_conditions));
        assertEquals("280", text(edit, R.id.et_3_days_price));

        // An emptied insurance field must be refused on the client: the field gets an error and
        // the edit screen stays open.
        type(edit, R.id.et_insurance, "");
        click(edit, R.id.btn_add_car);
        assertNotNull(((EditText) edit.findViewById(R.id.et_insurance)).getError());
        assertFalse(edit.isFinishing());

        type(edit, R.id.et_insurance, "تأمين شامل جديد");
        type(edit, R.id.et_1_days_price, "111");
        click(edit, R.id.btn_add_car);
        // A valid save finishes the edit screen only after the server has answered, and then the
        // success toast follows.
        waitFor(edit::isFinishing);
        assertEquals("تم تعديل السيارة بنجاح...", gentleToast());

        // The new insurance appears only after the car is fetched again on resume, so the test
        // waits for it and then reads the price 111 and the unchanged kind from the same refreshed
        // screen.
        backTo(details);
        waitFor(() -> text(details, R.id.tv_insurance).equals("تأمين شامل جديد"));
        assertEquals("111", text(details, R.id.et_1_days_price));
        assertEquals("صني", text(details, R.id.tv_kind));
    }

    @Test
    public void officeDeletesACarAndItLeavesTheGrid() {
        CarSearchActivity home = signIn(true);
        CarDetailsActivity details = details(home, 2); // car 6: Hyundai Elantra
        assertEquals("إلنترا", text(details, R.id.tv_kind));
        click(details, R.id.btn_delete_car);
        // The delete button only opens a confirmation dialog; its confirm button sends the
        // deletion, after which the details finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_deletion).performClick();
        waitFor(details::isFinishing);
        assertEquals("تم حذف السيارة بنجاح...", gentleToast());

        // grid() again waits for six rows, so the first page is expected to be refilled to six
        // after the deletion. Every laid-out row is then checked for the deleted model.
        backTo(home);
        settle();
        RecyclerView grid = grid(home);
        for (int i = 0; i < 6; i++) {
            assertFalse(((TextView) row(grid, i).findViewById(R.id.tv_car_model)).getText().toString().equals("إلنترا"));
        }
    }

    @Test
    public void priceDialogSavesTheSixPricesShownInDetailsAndGrid() {
        CarSearchActivity home = signIn(true);
        // The arrow on row 1 opens the price dialog for car 7 without leaving the grid.
        row(grid(home), 1).findViewById(R.id.iv_arrow_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rebinding row 0 while the dialog is open checks that the dialog keeps car 7's values and
        // not those of the rebound row; the day price 100 is checked right after.
        grid(home).getAdapter().notifyItemChanged(0);
        grid(home); // another row binds while the dialog is open
        assertEquals("100", ((EditText) dialog.findViewById(R.id.et_1_days_price)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_1_days_price)).setText("175");
        ((EditText) dialog.findViewById(R.id.et_1_year_no_kilos)).setText("65000");
        dialog.findViewById(R.id.tvSave).performClick();
        // The dialog closes only after a successful save.
        waitFor(() -> !dialog.isShowing());
        assertEquals("تم تعديل السيارة بنجاح...", gentleToast());

        // The new values 175 and 65000 must reach the details. After those close and the home
        // resumes, the grid row must show 175 as its price.
        CarDetailsActivity details = details(home, 1);
        assertEquals("175", text(details, R.id.et_1_days_price));
        assertEquals("65000", text(details, R.id.et_1_year_no_kilos));
        details.finish();
        backTo(home);
        settle();
        assertEquals("175", ((TextView) row(grid(home), 1).findViewById(R.id.tv_car_price)).getText().toString());
    }

    @Test
    public void priceDialogWithAnEmptyPriceShowsTheServersErrorAndStaysOpen() {
        CarSearchActivity home = signIn(true);
        row(grid(home), 1).findViewById(R.id.iv_arrow_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_week_price)).setText("");
        // An empty week price goes to the server. The test expects the server's generic error
        // toast and the dialog left open.
        dialog.findViewById(R.id.tvSave).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("حدث خطأ ما...", gentleToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void userSeesNoOwnerButtonsAndDialsTheOffice() {
        // Toyota Hilux, the second office's car, from the user's search and its price dialog.
        RecyclerView grid = search(signIn(false), "اليابان", "تويوتا", "هايلكس");
        // Row 0 is the Hilux the search found; from the user's side its price dialog offers a
        // details link.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_arrow_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShowDetails).performClick();
        // The details are started from the results screen, which is the grid's context, and not
        // from the home that was passed to search.
        CarDetailsActivity details = next((Activity) grid.getContext());
        waitFor(() -> text(details, R.id.tv_kind).length() > 0);
        assertFalse(details.findViewById(R.id.btn_edit_car).isShown());
        click(details, R.id.tv_contact_us);
        Intent dial;
        // Other intents may have been started before the dial intent, so this drains them until
        // one has ACTION_DIAL. If none does, dial ends null and the assertion below throws.
        do {
            dial = shadowOf(details).getNextStartedActivity();
        } while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals("tel:0500000003", dial.getData().toString());
    }
}
