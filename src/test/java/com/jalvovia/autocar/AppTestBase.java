package com.jalvovia.autocar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.HomeUserActivity;
import com.jalvovia.autocar.Activites.SplashActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once per sandbox, points the app at it through the "autocar.base_url"
 * setting, and gives each test the seed state again. Screens are driven as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server;

    static {
        try {
            server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("autocar.base_url", server.baseUrl());
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the stub. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the answers to requests already sent arrive. The clock moves on too, since Picasso
     * delivers its images after a delay.
     */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app through its launcher intent. */
    protected static SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalvovia.autocar");
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * The next screen the given one started, leaving out the system's permission requests; null
     * when none.
     */
    protected static Intent startedScreen(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits until the given screen starts another one, and opens it as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedScreen(from)) != null);
        try {
            Class<T> target = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(target, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks a side on the splash and waits out its delay; returns the sign-in or home screen. */
    protected static <T extends Activity> T choose(SplashActivity splash, int button) {
        splash.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("view is not shown", view.isShown());
        view.performClick();
    }

    /** Picks the named choice of a spinner once the server's choices have arrived. */
    protected static void pick(Spinner spinner, String name) {
        int[] index = {-1};
        waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (spinner.getAdapter().getItem(i).equals(name)) index[0] = i;
            }
            return index[0] >= 0;
        });
        spinner.setSelection(index[0]);
        // The spinner reports the choice on its next layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /** Sets a date field through its DatePickerDialog, the given number of days from today. */
    protected static void pickDate(Activity screen, int id, int daysFromToday) {
        click(screen, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * The signed-in user searches from the home screen (model may be null) for tomorrow to three
     * days on; returns the results grid once it has rows.
     */
    protected static RecyclerView search(HomeUserActivity home, String country, String type, String model) {
        pick(home.findViewById(R.id.sp_made_in), country);
        pick(home.findViewById(R.id.et_brand), type);
        if (model != null) {
            pick(home.findViewById(R.id.et_kind), model);
        }
        pickDate(home, R.id.et_from_date, 1);
        pickDate(home, R.id.et_to_date, 3);
        click(home, R.id.btn_search);
        CarSearchActivity results = next(home);
        RecyclerView grid = results.findViewById(R.id.rv_search_result);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /** Signs a seeded account in from the launcher and returns its home screen. */
    protected static <T extends Activity> T signIn(boolean office) {
        Activity signIn = choose(launch(), office ? R.id.btn_owner : R.id.btn_user);
        type(signIn, R.id.et_phone, office ? "0500000002" : "0500000001");
        type(signIn, R.id.et_password, "123456");
        click(signIn, R.id.btn_sign_in);
        return next(signIn);
    }
}
