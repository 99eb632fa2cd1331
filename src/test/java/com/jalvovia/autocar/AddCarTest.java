/*
 * Drives the add-car screen end to end against the stub server as a signed-in office account. The
 * tests fill the chained country, type and model spinners, the text and price fields, the media
 * pickers and the date dialogs, then check the toasts, the form errors, what the server stored and
 * what the home grid shows. A local ContentProvider registered under the "media" authority answers
 * the pickers with one file the test writes, so uploads can be compared byte for byte. Spinner
 * selection follows device behaviour for the whole class.
 */
package com.jalvovia.autocar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.AddCarACtivity;
import com.jalvovia.autocar.Utils.SharedPrefManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An office adds a car from the side menu. */
public class AddCarTest extends AppTestBase {
    /**
     * Relative to the working directory; gallery() writes it, Gallery serves it, and the
     * assertions compare downloaded media with its bytes.
     */
    private static final File PHOTO = new File("target/test-photo.png");

    /** The gallery: each picked image's row names the file (DATA) that the test wrote. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A "lost" image has a row but no file path.
            MatrixCursor cursor = new MatrixCursor(new String[] {uri.getLastPathSegment().equals("lost")
                    ? MediaStore.Images.Media._ID : MediaStore.Images.Media.DATA});
            // Every row carries the same path whatever id is asked for, so image 7 and video 8
            // both resolve to PHOTO.
            cursor.addRow(new Object[] {PHOTO.getAbsolutePath()});
            return cursor;
        }
        /**
         * Any Uri opens PHOTO read-only, so a stream read of a picked item yields the test file's
         * bytes.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(PHOTO, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Spinners fire their listener on layout only, as on a device (not at once, then again). */
    @BeforeClass
    public static void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void plainSpinners() {
        // The property is JVM-wide, so it is cleared to keep later test classes on the default
        // spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void officeAddsCarWithPickedImageAndSeesItInItsGrid() throws Exception {
        Activity home = signIn(true);
        AddCarACtivity add = openAddCar(home);
        // Country first, then car type: each choose waits until the models spinner has been given
        // a new adapter before the next step depends on it.
        choose(add, R.id.sp_made_in, 1);
        choose(add, R.id.et_brand, 1);
        ((Spinner) add.findViewById(R.id.et_kind)).setSelection(1);
        // The model is set directly, and settle lets the spinner report it on its next layout
        // pass.
        settle();
        fill(add);
        gallery();
        // Both picks go to the Gallery provider registered just before; ids 7 and 8 return the
        // same file.
        pick(add, R.id.iv_first_image, "content://media/external/images/media/7");
        pick(add, R.id.card_view_video, "content://media/external/video/media/8");
        // The rental runs from one day ahead to five days ahead.
        pickDate(add, R.id.et_from_date, 1);
        pickDate(add, R.id.et_to_date, 5);

        click(add, R.id.btn_add_car);
        // The screen finishes itself after a successful add, which marks that the request was
        // answered.
        waitFor(add::isFinishing);
        // The success toast uses a custom view, so its text is read from the last child of that
        // view.
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("تم اضافة السيارة بنجاح...",
                ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());

        // Resumes the home screen as returning from the add screen would, then waits until its
        // grid has rows.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        RecyclerView grid = home.findViewById(R.id.rv_search_result);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Measuring and laying out the grid makes RecyclerView create the holders; without this,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("كامري", ((TextView) row.findViewById(R.id.tv_car_model)).getText().toString());
        // fill gives the first price field 150 × (0 + 1) = 150.
        assertEquals("150", ((TextView) row.findViewById(R.id.tv_car_price)).getText().toString());

        row.performClick();
        String carId = startedScreen(home).getStringExtra("car_id");
        // Reads back what the server stored for the car the row opened.
        JSONObject car = get(home, "carProfile?car_id=" + carId).getJSONObject("data").getJSONObject("car");
        // The fourth text that fill typed, sent from et_services.
        assertEquals("توصيل للمطار", car.getString("service"));
        // Only the first image picker was used, so one image is expected.
        assertEquals(1, car.getJSONArray("images").length());
        URL image = new URL(car.getJSONArray("images").getJSONObject(0).getString("image"));
        // Matching bytes show that the upload carried the picked file's contents for the image and
        // the video alike.
        assertArrayEquals(Files.readAllBytes(PHOTO.toPath()), image.openStream().readAllBytes());
        assertArrayEquals(Files.readAllBytes(PHOTO.toPath()), new URL(car.getString("video")).openStream().readAllBytes());
        // The server must keep the date strings exactly as the fields display them.
        assertEquals(text(add, R.id.et_from_date), car.getString("date_from"));
        assertEquals(text(add, R.id.et_to_date), car.getString("date_to"));
    }

    @Test
    public void picksWithoutAFilePathAreToldAndKeepNothing() throws Exception {
        AddCarACtivity add = openAddCar(signIn(true));
        gallery();
        // The "nowhere" authority has no provider, so the video pick resolves to no path.
        pick(add, R.id.card_view_video, "content://nowhere/video/1");
        assertEquals("برجاء قم باختيار فيديو", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.iv_first_image, "content://media/external/images/media/lost");
        assertEquals("حدث خطأ في عمليه الرفع", ShadowToast.getTextOfLatestToast());
        // A failed image pick must leave no decoded bitmap in the preview.
        assertFalse(((ImageView) add.findViewById(R.id.iv_first_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void emptyFormIsMarkedAndNothingIsSent() throws Exception {
        Activity home = signIn(true);
        AddCarACtivity add = openAddCar(home);
        click(add, R.id.btn_add_car);
        settle();
        // Submitting the untouched form marks these required fields and shows the missing-model
        // toast.
        assertNotNull(((EditText) add.findViewById(R.id.et_renter_age)).getError());
        assertNotNull(((EditText) add.findViewById(R.id.et_1_days_price)).getError());
        assertNotNull(((EditText) add.findViewById(R.id.et_month_price)).getError());
        assertNotNull(((EditText) add.findViewById(R.id.et_1_year_price)).getError());
        assertEquals("برجاء إختيار موديل السيارة", ShadowToast.getTextOfLatestToast());

        // A model chosen before the car type changes goes with that type.
        choose(add, R.id.sp_made_in, 1);
        choose(add, R.id.et_brand, 1);
        ((Spinner) add.findViewById(R.id.et_kind)).setSelection(1);
        settle();
        fill(add);
        // Changing the type refills the models spinner, so the model chosen earlier no longer
        // counts.
        choose(add, R.id.et_brand, 2);
        click(add, R.id.btn_add_car);
        settle();
        assertEquals("برجاء إختيار موديل السيارة", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The office's car total stays at the count present after reset, showing that neither
        // submit reached the server.
        assertEquals(8, get(home, "officeCars").getJSONObject("data").getJSONObject("cars").getInt("total"));
    }

    @Test
    public void moreDialogRefusesAnEmptyModel() {
        AddCarACtivity add = openAddCar(signIn(true));
        choose(add, R.id.sp_made_in, 1);
        choose(add, R.id.et_brand, 1);
        Spinner models = add.findViewById(R.id.et_kind);
        // The last entry of the models spinner opens the dialog for typing a model.
        models.setSelection(models.getAdapter().getCount() - 1);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // An empty entry is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("يجب إضافة موديل السيارة..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_note)).setText("كامري هايبرد");
        dialog.findViewById(R.id.btn_send).performClick();
        // Once a name is typed, sending closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Fills every text and price field of the form. */
    private static void fill(Activity add) {
        // Matched to fields by index: texts[i] goes to fields[i], so both arrays must keep the
        // same order and length.
        String[] texts = {"2022", "INS-77", "0555000111", "توصيل للمطار", "نظيفة", "رخصة سارية"};
        int[] fields = {R.id.et_renter_age, R.id.et_insurance, R.id.et_contact_number, R.id.et_services,
                R.id.et_information_about_car, R.id.et_conditions};
        for (int i = 0; i < fields.length; i++) type(add, fields[i], texts[i]);
        int[] prices = {R.id.et_1_days_price, R.id.et_1_days_no_kilos, R.id.et_3_days_price, R.id.et_3_days_no_kilos,
                R.id.et_week_price, R.id.et_week_no_kilos, R.id.et_month_price, R.id.et_month_no_kilos,
                R.id.et_3_months_price, R.id.et_3_months_no_kilos, R.id.et_1_year_price, R.id.et_1_year_no_kilos};
        // Prices step by 150: index 0 gets 150, et_month_price (index 6) gets 1050 and
        // et_1_year_price (index 10) gets 1650.
        for (int i = 0; i < prices.length; i++) type(add, prices[i], String.valueOf(150 * (i + 1)));
    }

    /** Writes the picture and serves it as the gallery's "media" provider. */
    private static void gallery() throws Exception {
        // Writes a short fixed byte sequence to PHOTO before the provider serves it.
        Files.write(PHOTO.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /** Taps a picker and answers it with the given item. */
    private static void pick(Activity add, int picker, String item) {
        click(add, picker);
        // Takes the for-result intent that the tap started and answers it with RESULT_OK and the
        // given Uri as data, which delivers the pick back to the screen.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(item)));
    }

    /** Opens the side menu from the toolbar and picks "add car". */
    private static AddCarACtivity openAddCar(Activity home) {
        click(home, R.id.iv_sidebar);
        click(home, R.id.rv_add_car);
        AddCarACtivity add = next(home);
        Spinner models = add.findViewById(R.id.et_kind);
        // A models adapter shows that the screen's first lists have arrived from the server.
        waitFor(() -> models.getAdapter() != null);
        return add;
    }

    /** Picks an entry of the country or type spinner and waits until the chain has refilled the models. */
    private static void choose(Activity screen, int spinner, int position) {
        Spinner models = screen.findViewById(R.id.et_kind);
        // Completion is detected by adapter identity: the chain is treated as done only when a new
        // adapter object replaces this one.
        Object before = models.getAdapter();
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        waitFor(() -> models.getAdapter() != before);
    }

    /** What the stub answers the signed-in account for a GET. */
    private static JSONObject get(Activity screen, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Authenticates with the token that SharedPrefManager stored at sign-in, then decodes the
        // reply as UTF-8 JSON.
        c.setRequestProperty("Authorization", "Bearer " + new SharedPrefManager(screen).getUserDate().getToken());
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
