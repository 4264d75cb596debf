/*
 * Reaches LoginActivity the way a signed-out user does, from MainActivity's status text and its
 * dialog, and checks each button's outcome. A success gives a new MainActivity greeting the user
 * by name and genre, and registration also stores the profile under the new uid. A failure gives a
 * toast and leaves the user signed out on the same screen.
 */
package com.obnelia.carnavalradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    /** LoginActivity as MainActivity's signed-out prompt opens it, with the given email and password typed. */
    private LoginActivity openLogin(String email, String password) {
        // The launch is signed out; the status text opens an account dialog whose positive button
        // starts LoginActivity.
        MainActivity main = launchMain();
        main.findViewById(R.id.txt_uStatus).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(password);
        return login;
    }

    private static String greeting(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_uStatus)).getText().toString();
    }

    @Test
    public void signInLeadsToTheGreeting() {
        // The account is created and then signed out, so the login button has an existing account
        // to sign in to.
        signIn("Ana", "Femenino", true);
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = openLogin("Ana@correo.co", "secreta1");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertTrue(login.isFinishing());
        // With genre Femenino the new MainActivity greets with "¡Bienvenida!".
        assertEquals("¡Bienvenida! Ana", greeting(next(login, MainActivity.class)));
    }

    @Test
    public void createAccountStoresTheProfile() {
        LoginActivity login = openLogin("luis@correo.co", "clave123");
        ((EditText) login.findViewById(R.id.regName)).setText("Luis");
        ((EditText) login.findViewById(R.id.regDOB)).setText("02/02/2000");
        // regNotify is never clicked, yet "Si" is stored below, so the box starts checked.
        login.findViewById(R.id.genreMasculino).performClick();
        login.findViewById(R.id.btnRegister).performClick();
        idle();
        // Read after idle, because the auth callback and the profile write complete on the main
        // looper.
        Map<?, ?> profile = (Map<?, ?>) read("Usuarios/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("luis@correo.co Luis 02/02/2000 Masculino Si", profile.get("userEmail") + " " + profile.get("userName")
                + " " + profile.get("userDOB") + " " + profile.get("userGenre") + " " + profile.get("userCanBeNotifyed"));
        assertEquals("¡Bienvenido! Luis", greeting(next(login, MainActivity.class)));
    }

    @Test
    public void wrongPasswordTakenEmailAndEmptyFieldsAreRefused() {
        signIn("Ana", "Femenino", true);
        FirebaseAuth.getInstance().signOut();
        // An empty password is refused before any auth call is made.
        LoginActivity login = openLogin("Ana@correo.co", "");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Escribe tu correo y tu contraseña", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.loginPassword)).setText("otra");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No se pudo ingresar: "));
        // Registering an email that already has an account is refused as well, and nobody ends up
        // signed in.
        login.findViewById(R.id.btnRegister).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No se pudo crear la cuenta: "));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Both failures leave the login screen open.
        assertFalse(login.isFinishing());
    }
}
