/*
 * Robolectric tests of the splash's two choices, of signing in, and of how the splash routes
 * someone already signed in. A remembered session hides the choices, and after two idle seconds
 * the splash moves on by itself to the home that matches the account kind. The failure tests check
 * that wrong or empty input starts no screen.
 */
package com.jalvovia.autocar;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.HomeUserActivity;
import com.jalvovia.autocar.Activites.SignInActivity;
import com.jalvovia.autocar.Activites.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash choice, signing in, and the routing of a signed-in visitor. */
public class SignInTest extends AppTestBase {

    @Test
    public void userChoiceSignsInToTheUserHomeAndIsRememberedOnTheNextLaunch() {
        SplashActivity splash = launch();
        assertTrue(splash.findViewById(R.id.btn_user).isShown());
        splash.findViewById(R.id.btn_user).performClick(); // tapped twice: one sign-in screen
        Activity signIn = choose(splash, R.id.btn_user);
        assertTrue(signIn instanceof SignInActivity);
        // After the first sign-in screen is taken, no second one may remain from the double tap.
        assertNull(startedScreen(splash));

        type(signIn, R.id.et_phone, "0500000001");
        type(signIn, R.id.et_password, "123456");
        click(signIn, R.id.btn_sign_in);
        assertTrue(next(signIn) instanceof HomeUserActivity);

        SplashActivity again = launch();
        // A remembered session hides the user button at once, before the splash moves on.
        assertEquals(View.GONE, again.findViewById(R.id.btn_user).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(next(again) instanceof HomeUserActivity);
    }

    @Test
    public void ownerChoiceSignsTheOfficeInToItsCars() {
        Activity home = signIn(true);
        assertTrue(home instanceof CarSearchActivity);

        SplashActivity again = launch();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(next(again) instanceof CarSearchActivity);
    }

    @Test
    public void emptyFieldIsRefusedAndWrongPasswordIsToldApart() {
        Activity signIn = choose(launch(), R.id.btn_user);
        type(signIn, R.id.et_password, "123456");
        click(signIn, R.id.btn_sign_in);
        // An empty phone is refused on the field before any request is made.
        assertNotNull(((EditText) signIn.findViewById(R.id.et_phone)).getError());

        type(signIn, R.id.et_phone, "0500000001");
        type(signIn, R.id.et_password, "wrong");
        click(signIn, R.id.btn_sign_in);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("رقم الهاتف أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(signIn));
    }

    @Test
    public void aUserAccountCannotSignInAsAnOffice() {
        // The user's own correct password still fails when signing in as an office: some toast
        // appears and no screen starts.
        Activity signIn = choose(launch(), R.id.btn_owner);
        type(signIn, R.id.et_phone, "0500000001");
        type(signIn, R.id.et_password, "123456");
        click(signIn, R.id.btn_sign_in);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(startedScreen(signIn));
    }
}
