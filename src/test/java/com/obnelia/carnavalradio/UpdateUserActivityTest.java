/*
 * Opens the profile screen from MainActivity's photo button and answers the image picker with a
 * result code, then checks the user's database record. An accepted pick must store the picture as
 * a file named after the uid and keep the other profile fields. The picture must then appear on
 * the screen. A cancelled pick must leave the stored photo URI as it was.
 */
package com.obnelia.carnavalradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserActivityTest extends AppTest {

    /** The profile screen as MainActivity's photo button opens it, answered by the picker. */
    private UpdateUserActivity pickPhoto(String uid, int resultCode) throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.updateProfPicFab).performClick();
        UpdateUserActivity screen = next(main, UpdateUserActivity.class);
        // Fails early unless the screen shows the signed-in user's name before the picker is
        // opened.
        assertEquals("Ana", ((TextView) screen.findViewById(R.id.txtNombrePerfil)).getText().toString());
        screen.findViewById(R.id.btnCambiarFoto).performClick();
        pickImage(screen, resultCode);
        return screen;
    }

    @Test
    public void pickedPhotoIsStoredAndShown() throws Exception {
        String uid = signIn("Ana", "Femenino", true);
        UpdateUserActivity screen = pickPhoto(uid, Activity.RESULT_OK);
        Map<?, ?> profile = (Map<?, ?>) read("Usuarios/" + uid);
        // The stored value is a URI whose path must name an existing file called exactly the uid.
        File stored = new File(Uri.parse((String) profile.get("userPhotoProf")).getPath());
        assertTrue(stored.isFile() && stored.getName().equals(uid));
        assertEquals("Acepted", profile.get("PrivacyPolicy"));
        assertEquals("Ana", profile.get("userName"));
        ImageView photo = screen.findViewById(R.id.imgPerfil);
        // Polled because the picture reaches the view only some time after the picker's result is
        // handled.
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void cancelledPickChangesNothing() throws Exception {
        String uid = signIn("Ana", "Femenino", true);
        // A prior photo URI is seeded so that an unchanged value can be told apart from a missing
        // one.
        ref("Usuarios/" + uid + "/userPhotoProf").setValue("file:///antes.png");
        pickPhoto(uid, Activity.RESULT_CANCELED);
        assertEquals("file:///antes.png", read("Usuarios/" + uid + "/userPhotoProf"));
    }
}
