/*
 * Exercises MainActivity from launch: the online and offline layouts, the account-dependent status
 * card and greeting, the privacy policy prompt, the floating menu's actions, the exit confirmation
 * and the phone state permission. Each test starts from the process state that AppTest resets, and
 * signs in through the database helpers when it needs a user. Dialogs are driven through press(),
 * which first checks that the expected dialog is the one showing.
 */
package com.obnelia.carnavalradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.auth.FirebaseAuth;
import com.obnelia.carnavalradio.Services.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /** Presses a button of the latest dialog, which must be showing with the given title. */
    private static void press(String title, int button) {
        // getLatestDialog returns the last dialog created even after it is dismissed, so isShowing
        // is asserted before pressing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // idle runs the work the button posts, such as database writes or started activities.
        idle();
    }

    private static String status(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_uStatus)).getText().toString();
    }

    private static int cardColor(MainActivity main) {
        // The status card's background is a plain color, which is compared with the color
        // resources for the signed-in and signed-out states.
        return ((ColorDrawable) main.findViewById(R.id.user_status_main).getBackground()).getColor();
    }

    /** The app's start: the launcher's intent brings MainActivity up with its layout. */
    @Test
    public void startsFromTheLauncherWithItsLayout() {
        // Uses the manifest's launcher intent, so this also checks that MainActivity is the launch
        // activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(main.findViewById(R.id.user_status_main).isShown());
        assertTrue(main.findViewById(R.id.playStopBtn).isShown());
        assertTrue(main.findViewById(R.id.menu).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.offlineLayout).getVisibility());
        // The radio paused from an earlier screen: a tap before this one is bound does nothing.
        MusicService.status = "Paused";
        main.findViewById(R.id.playStopBtn).performClick();
        assertEquals("Paused", MusicService.status);
    }

    @Test
    public void withoutNetworkShowsTheOfflineLayout() {
        // A null active network is what the connectivity check reads as having no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = launchMain();
        assertEquals(View.GONE, main.findViewById(R.id.onlineLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.offlineLayout).getVisibility());
    }

    @Test
    public void signedOutHidesAccountButtonsAndLeadsToLogin() {
        MainActivity main = launchMain();
        // Account-only actions are hidden while nobody is signed in.
        assertEquals(View.GONE, main.findViewById(R.id.privacyFab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.signOutFab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.updateProfPicFab).getVisibility());
        assertEquals("Sesión no iniciada", status(main));
        assertEquals(main.getColor(R.color.bg_user_status_off), cardColor(main));

        // Both the status text and the chat button send signed-out users to the same account
        // dialog, and from there to LoginActivity.
        main.findViewById(R.id.txt_uStatus).performClick();
        press("Gestión de Cuentas", DialogInterface.BUTTON_POSITIVE);
        next(main, LoginActivity.class);
        main.findViewById(R.id.goToChat).performClick();
        press("Gestión de Cuentas", DialogInterface.BUTTON_POSITIVE);
        next(main, LoginActivity.class);
    }

    @Test
    public void greetingFollowsTheUserNode() {
        String uid = signIn("Ana", "Femenino", true);
        MainActivity main = launchMain();
        assertEquals("¡Bienvenida! Ana", status(main));
        assertEquals(main.getColor(R.color.bg_user_status_on), cardColor(main));
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        // With the policy already accepted no dialog is created at all, so getLatestDialog returns
        // null.
        assertNull(ShadowAlertDialog.getLatestDialog());

        // Pairs of genre value and expected greeting. A null genre removes the field and falls
        // back to the same neutral greeting as an unknown value.
        String[][] greetings = {{"Masculino", "¡Bienvenido! Ana"}, {"Otro", "¡Hola! Ana"}, {null, "¡Hola! Ana"}};
        for (String[] greeting : greetings) {
            // Each write reaches the open screen through its listener on the user node, without a
            // relaunch.
            ref("Usuarios/" + uid + "/userGenre").setValue(greeting[0]);
            idle();
            assertEquals(greeting[1], status(main));
        }
    }

    @Test
    public void privacyPolicyIsAskedUntilAccepted() {
        String uid = signIn("Ana", "Femenino", false);
        MainActivity main = launchMain();
        // Without PrivacyPolicy in the profile, the policy text is shown on launch.
        assertEquals(main.getString(R.string.privacy_policy),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        press("Política de privacidad", DialogInterface.BUTTON_POSITIVE);
        // Accepting writes "Acepted" under the user node and closes the dialog.
        assertEquals("Acepted", read("Usuarios/" + uid + "/PrivacyPolicy"));
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());

        // Removing the acceptance while the screen is open brings the prompt back, so the screen
        // keeps listening to that node.
        ref("Usuarios/" + uid + "/PrivacyPolicy").setValue(null);
        idle();
        // Declining opens a second dialog with the same title. Confirming that one signs the user
        // out and starts a MainActivity in the signed-out state.
        press("Política de privacidad", DialogInterface.BUTTON_NEGATIVE);
        press("Política de privacidad", DialogInterface.BUTTON_POSITIVE);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Sesión no iniciada", status(next(main, MainActivity.class)));
    }

    @Test
    public void menuActionsStartTheirScreensAndCloseTheMenu() {
        signIn("Ana", "Femenino", true);
        MainActivity main = launchMain();
        FloatingActionMenu menu = main.findViewById(R.id.menu);
        ArrayList<View> menuButton = new ArrayList<>();
        // The menu button is found by its text, since it has no id to look up.
        menu.findViewsWithText(menuButton, "Menú", View.FIND_VIEWS_WITH_TEXT);
        menuButton.get(0).performClick();
        assertTrue(main.findViewById(R.id.shareitem).isShown());

        main.findViewById(R.id.shareitem).performClick();
        assertFalse(menu.isOpened());
        // The share action goes through a chooser, so the text sits in the wrapped intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_app_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.goToChat).performClick();
        next(main, GlobalChatActivity.class);
        main.findViewById(R.id.updateProfPicFab).performClick();
        next(main, UpdateUserActivity.class);
        main.findViewById(R.id.privacyFab).performClick();
        // The privacy action opens a view intent rather than a screen of the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        menuButton.get(0).performClick();
        // A touch at (1,1), outside the open menu, closes it.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(menu.isOpened());

        // Signing out clears the current user and starts a fresh MainActivity that shows the
        // signed-out status.
        main.findViewById(R.id.signOutFab).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Sesión no iniciada", status(next(main, MainActivity.class)));
    }

    @Test
    public void closeAndBackAskBeforeStoppingTheRadio() throws Exception {
        // The controller is kept so that the activity can be destroyed later in the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.closeApp).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("¿Seguro(a) deseas salir?\n\nLa reproducción se detendrá", shadowOf(ask).getMessage().toString());
        // The negative button cancels, and the screen stays open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        // Back shows the same confirmation; accepting stops MusicService and finishes the screen.
        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Once the screen is destroyed, its polling no longer touches its views.
        Drawable icon = ((ImageView) main.findViewById(R.id.playStopBtn)).getDrawable();
        // After destroy, a status of "Playing" would change the play icon if polling still reached
        // the views. The sleep and idle give any remaining polling a chance to run, and the
        // drawable must still be the same object.
        screen.destroy();
        MusicService.status = "Playing";
        Thread.sleep(1500);
        idle();
        assertSame(icon, ((ImageView) main.findViewById(R.id.playStopBtn)).getDrawable());
    }

    @Test
    public void deniedPhoneStateShowsAToast() {
        MainActivity main = launchMain();
        // The launch asks for READ_PHONE_STATE first.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial is answered with a toast starting with "Permission not granted.".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission not granted."));
    }
}
