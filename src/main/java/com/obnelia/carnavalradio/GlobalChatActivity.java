/*
 * Runs a global chat room over the Realtime Database. onCreate wires the views, starts a listener
 * that keeps the sender's name and photo fields current from the user's profile, and subscribes to
 * ChatGlobal so that every existing and later message is appended to the adapter. Text sends and
 * photo sends both end in enviarMensaje, which pushes one record. A photo first goes through the
 * picker, onActivityResult and a Storage upload, and only its download URL is stored. The screen
 * needs a signed-in user, because user is dereferenced in onCreate without a check.
 */
package com.obnelia.carnavalradio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.obnelia.carnavalradio.Adapters.GlobalMessageAdapter;
import com.obnelia.carnavalradio.Models.MensajeEnviar;
import com.obnelia.carnavalradio.Models.MensajeRecibir;

/**
 * The global chat for a signed-in user. Every message under ChatGlobal, old and new, reaches the
 * adapter through a child listener. Sent messages carry the sender's name and photo as read from
 * Usuarios/<uid>; a missing name goes in as the text "null", which the adapter shows as a guest.
 */
public class GlobalChatActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the photo picker's answer.
     */
    private static final int PHOTO_SEND = 1;
    private RecyclerView rvMensajes;
    private EditText txtMensaje;
    private Button btnEnviar, btnEnviarFoto;
    GlobalMessageAdapter adapter;
    private DatabaseReference chatRef;
    private FirebaseUser user;
    /**
     * These hold the text "null" until the profile listener first fires, so a message sent before
     * then goes out with that text as both name and photo.
     */
    private String userName = "null", userPhoto = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_chat);
        rvMensajes = findViewById(R.id.rvMensajes);
        txtMensaje = findViewById(R.id.txtMensaje);
        btnEnviar = findViewById(R.id.btnEnviar);
        btnEnviarFoto = findViewById(R.id.btnEnviarFoto);
        user = FirebaseAuth.getInstance().getCurrentUser();
        chatRef = FirebaseDatabase.getInstance().getReference("ChatGlobal");

        adapter = new GlobalMessageAdapter(this);
        // Passes the signed-in uid so the adapter can tell the user's own messages from others'.
        adapter.enviarid(user.getUid());
        rvMensajes.setAdapter(adapter);

        // A persistent listener, so a later profile change is picked up by the next message sent.
        // String.valueOf turns an absent child into the text "null".
        FirebaseDatabase.getInstance().getReference("Usuarios").child(user.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                userName = String.valueOf(snapshot.child("userName").getValue());
                userPhoto = String.valueOf(snapshot.child("userPhotoProf").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so nothing is sent: "   "
                // becomes "" and the handler returns.
                String texto = txtMensaje.getText().toString().trim();
                if (TextUtils.isEmpty(texto)) {
                    return;
                }
                // Type "1" marks a text message with an empty photo field. The input is cleared as
                // soon as the push is queued, without waiting for the write to be confirmed.
                enviarMensaje(texto, "", "1");
                txtMensaje.setText("");
            }
        });
        btnEnviarFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, "Selecciona una foto"), PHOTO_SEND);
            }
        });

        // Fires once for each existing child, in key order, when attached, then once for each new
        // child. This includes the user's own pushes, so sent messages reach the list through this
        // path rather than being added locally.
        chatRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, String previousChildName) {
                adapter.addMensaje(snapshot.getValue(MensajeRecibir.class));
                // Keeps the newest message in view: with N items the target position is N-1.
                rvMensajes.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * push() creates a new unique child key, and the server replaces ServerValue.TIMESTAMP with
     * its own time when the value is written.
     */
    private void enviarMensaje(String texto, String foto, String tipo) {
        chatRef.push().setValue(new MensajeEnviar(user.getUid(), texto, foto, userName, userPhoto, tipo, ServerValue.TIMESTAMP));
    }

    /** The picked photo is uploaded first; the type "2" message carries its download URL. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result other than RESULT_OK or no data, and then nothing is
        // uploaded.
        if (requestCode == PHOTO_SEND && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri foto = data.getData();
            // The millisecond prefix keeps two uploads of files with the same last path segment
            // from landing on the same storage path.
            FirebaseStorage.getInstance().getReference().child("imagenes_chat").child(System.currentTimeMillis() + "_" + foto.getLastPathSegment())
                    .putFile(foto).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The download URL is requested only after the upload succeeds; a
                            // failure at either step sends no message.
                            taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri url) {
                                    enviarMensaje("Foto", url.toString(), "2");
                                }
                            });
                        }
                    });
        }
    }
}
