/*
 * Drives GlobalChatActivity as a signed-in user reaches it from MainActivity, and checks what the
 * list shows. Messages are either written straight to ChatGlobal or sent through the screen's
 * buttons. rows() then walks the RecyclerView's view tree and row() reduces each row to its
 * direction, name and text, so the assertions compare plain strings.
 */
package com.obnelia.carnavalradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.ServerValue;
import com.obnelia.carnavalradio.Models.MensajeEnviar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GlobalChatActivityTest extends AppTest {

    /** The chat as MainActivity's chat button opens it for a signed-in user. */
    private static GlobalChatActivity openChat() {
        // Ana's policy is marked as accepted, so MainActivity shows no privacy dialog on the way
        // to the chat.
        signIn("Ana", "Femenino", true);
        MainActivity main = launchMain();
        main.findViewById(R.id.goToChat).performClick();
        return next(main, GlobalChatActivity.class);
    }

    /** Each shown row, in order. */
    private static List<View> rows(View view, List<View> found) {
        // A view with id msgContent marks one message, and its parent is taken as the row. The
        // recursion visits children in layout order, so rows come out in display order.
        if (view.getId() == R.id.msgContent) {
            found.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** In the outbound layout the message comes before the photo. */
    private static String row(View row) {
        // Outbound rows start with msgContent and inbound rows start with the photo, so child 0
        // decides the prefix.
        return (((ViewGroup) row).getChildAt(0).getId() == R.id.msgContent ? "out " : "in ")
                + ((TextView) row.findViewById(R.id.msgUserName)).getText() + ": " + ((TextView) row.findViewById(R.id.userMsG)).getText();
    }

    @Test
    public void textsShowOutboundAndOthersInbound() {
        // Both messages are written before the chat opens, so they arrive in the listener's
        // initial pass. The second one carries the text "null" as its name.
        ref("ChatGlobal").push().setValue(new MensajeEnviar("otro", "Buenas", "", "Beto", "", "1", ServerValue.TIMESTAMP));
        ref("ChatGlobal").push().setValue(new MensajeEnviar("otro", "Hola", "", "null", "", "1", ServerValue.TIMESTAMP));
        GlobalChatActivity chat = openChat();
        // The third entry is only spaces, so it is never sent and the list ends with four rows.
        for (String text : new String[]{"Hola a todos", "¿Qué suena?", "   "}) {
            ((EditText) chat.findViewById(R.id.txtMensaje)).setText(text);
            chat.findViewById(R.id.btnEnviar).performClick();
            idle();
        }

        List<View> rows = rows(chat.findViewById(R.id.rvMensajes), new ArrayList<>());
        assertEquals(4, rows.size());
        assertEquals("in Beto: Buenas", row(rows.get(0)));
        // A sender name of "null" is shown as the guest name.
        assertEquals("in Usuario Invitado: Hola", row(rows.get(1)));
        assertEquals("out Ana: Hola a todos", row(rows.get(2)));
        assertEquals("out Ana: ¿Qué suena?", row(rows.get(3)));
        // The time reads as two digits, a colon, two digits, a space and further text.
        assertTrue(((TextView) rows.get(3).findViewById(R.id.msgHora)).getText().toString().matches("\\d\\d:\\d\\d .+"));
        // Text messages keep the photo view hidden.
        assertEquals(View.GONE, rows.get(3).findViewById(R.id.sourceSentTo).getVisibility());
    }

    @Test
    public void sentPhotoShowsAndOpensFullSize() throws Exception {
        GlobalChatActivity chat = openChat();
        // Written after the chat opened, so it arrives as a new child and becomes row 0, ahead of
        // the photo message.
        ref("ChatGlobal").push().setValue(new MensajeEnviar("otro", "Mira", "", "Beto", "", "1", ServerValue.TIMESTAMP));
        chat.findViewById(R.id.btnEnviarFoto).performClick();
        pickImage(chat, Activity.RESULT_OK);
        // The photo message is expected as the second stored entry. Its type is "2" and its source
        // field holds the URL obtained from the upload.
        Map<?, ?> sent = (Map<?, ?>) ((Map<?, ?>) read("ChatGlobal")).values().toArray()[1];
        assertEquals("2", sent.get("type_mensaje"));
        assertTrue(((String) sent.get("usSourceSent")).startsWith("file:"));

        List<View> rows = rows(chat.findViewById(R.id.rvMensajes), new ArrayList<>());
        ImageView photo = rows.get(1).findViewById(R.id.sourceSentTo);
        // Image loading finishes on other threads, hence waitFor rather than a single idle.
        waitFor(() -> photo.isShown() && photo.getDrawable() != null);
        rows.get(0).performLongClick();
        // The toast text ends with the position of the long-pressed row, here 0.
        assertEquals("LONG PRESS0", ShadowToast.getTextOfLatestToast());

        // A message arrives and the photo is tapped before the list lays out again.
        ref("ChatGlobal").push().setValue(new MensajeEnviar("otra", "Hola", "", "Carla", "", "1", ServerValue.TIMESTAMP));
        // runOneTask delivers the new child without a full idle. The adapter then holds three
        // items while the views are still laid out for two.
        while (chat.adapter.getItemCount() < 3) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        photo.performClick();
        idle();
        ImageView full = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.imgSentFull);
        waitFor(() -> full.isShown() && full.getDrawable() != null);
        // The adapter's chat partner id and name match the long-pressed message from Beto.
        assertEquals("otro Beto", chat.adapter.getUserChatting() + " " + chat.adapter.getUserChatName());
    }
}
