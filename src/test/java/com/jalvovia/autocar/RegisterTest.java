/*
 * Robolectric tests of registering from the sign-in screen through the rules screen to sign-up,
 * then signing in again, and of the checks sign-up applies. The rules check works out from today's
 * date which of the four rules are done, running or not started, so it holds on any day.
 */
package com.jalvovia.autocar;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.ClientAgreement;
import com.jalvovia.autocar.Activites.SignUpActivity;
import com.jalvovia.autocar.Utils.SharedPrefManager;

import java.util.Calendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules screen, registering a new account, and signing in with it again. */
public class RegisterTest extends AppTestBase {

    @Test
    public void newOfficeRegistersFromSignInThroughTheRulesAndKeepsItsAccount() {
        Activity signIn = choose(launch(), R.id.btn_owner);
        click(signIn, R.id.tv_register);
        ClientAgreement rules = next(signIn);

        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence the +1, and no zero padding is expected.
        assertEquals(day + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR), text(rules, R.id.date));
        int[] rulesInOrder = {R.id.rule1, R.id.rule3, R.id.rule5, R.id.rule7};
        // Days 1 to 7 give 0, days 8 to 14 give 1, days 15 to 21 give 2, and any later day is
        // capped at 3. For example, on day 16 (16-1)/7 = 2: rules 1 and 3 are done, rule 5 is
        // running and rule 7 has not started.
        int running = Math.min((day - 1) / 7, 3);
        for (int i = 0; i < 4; i++) {
            String rule = text(rules, rulesInOrder[i]);
            assertTrue(rule, i < running ? rule.startsWith("تم") : i == running ? rule.startsWith("باقي") : rule.equals("لم يبدأ بعد"));
        }

        click(rules, R.id.tv_go_to_register);
        SignUpActivity signUp = next(rules);
        type(signUp, R.id.et_fullname, "مكتب جديد");
        type(signUp, R.id.et_phone, "0555555555");
        type(signUp, R.id.et_password, "secret");
        click(signUp, R.id.btn_sign_up);
        CarSearchActivity home = next(signUp);
        settle();
        // A new office has no cars, so the grid is empty.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_search_result)).getAdapter().getItemCount());
        assertEquals("مكتب جديد", new SharedPrefManager(home).getUserDate().getFullname());

        // After logging out, signing in with the same phone and password must reach the car
        // screen, which shows that the account was stored.
        new SharedPrefManager(home).Logout();
        Activity again = choose(launch(), R.id.btn_owner);
        type(again, R.id.et_phone, "0555555555");
        type(again, R.id.et_password, "secret");
        click(again, R.id.btn_sign_in);
        assertTrue(next(again) instanceof CarSearchActivity);
    }

    @Test
    public void takenPhoneAndEmptyNameAreRefused() {
        Activity signIn = choose(launch(), R.id.btn_user);
        click(signIn, R.id.tv_register);
        Activity rules = next(signIn);
        click(rules, R.id.tv_go_to_register);
        SignUpActivity signUp = next(rules);

        // The missing name is refused on the field first. The taken phone is then refused by the
        // server, with the error shown on the phone field and no screen started.
        type(signUp, R.id.et_phone, "0500000009");
        type(signUp, R.id.et_password, "secret");
        click(signUp, R.id.btn_sign_up);
        assertNotNull(((EditText) signUp.findViewById(R.id.et_fullname)).getError());

        type(signUp, R.id.et_fullname, "مستخدم آخر");
        type(signUp, R.id.et_phone, "0500000001");
        click(signUp, R.id.btn_sign_up);
        waitFor(() -> ((EditText) signUp.findViewById(R.id.et_phone)).getError() != null);
        assertEquals("رقم الهاتف مسجل من قبل", ((EditText) signUp.findViewById(R.id.et_phone)).getError().toString());
        assertNull(startedScreen(signUp));
    }
}
