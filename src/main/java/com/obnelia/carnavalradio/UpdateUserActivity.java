/*
 * Lets the signed-in user change their profile photo. onCreate reads the uid once and listens to
 * Usuarios/<uid> to show the name and photo. The picked image is uploaded to Storage at
 * fotos_perfil/<uid>, and after the upload succeeds its download URL is written back to the
 * profile node, which the same listener then renders.
 */
package com.obnelia.carnavalradio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.obnelia.carnavalradio.Models.DatosDeUsuario;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the signed-in user's photo and name, and replaces the photo: the picked image is uploaded
 * under the user's uid and its download URL is written to Usuarios/<uid>/userPhotoProf alone.
 */
public class UpdateUserActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private static final int PHOTO_PROFILE = 2;
    private CircleImageView imgPerfil;
    private TextView txtNombre;
    private Button btnCambiarFoto;
    private DatabaseReference userRef;
    /**
     * Read once in onCreate and used for both the database path and the storage file name.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        imgPerfil = findViewById(R.id.imgPerfil);
        txtNombre = findViewById(R.id.txtNombrePerfil);
        btnCambiarFoto = findViewById(R.id.btnCambiarFoto);
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        userRef = FirebaseDatabase.getInstance().getReference("Usuarios").child(uid);

        // A persistent listener, so the new photo shows once its URL is stored.
        userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Maps the node onto DatosDeUsuario. A missing node gives null, and the views then
                // keep whatever they showed before.
                DatosDeUsuario datos = snapshot.getValue(DatosDeUsuario.class);
                if (datos != null) {
                    txtNombre.setText(datos.getUserName());
                    // Glide loads the stored URL string into the circular image view.
                    Glide.with(UpdateUserActivity.this).load(datos.getUserPhotoProf()).into(imgPerfil);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        btnCambiarFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, "Selecciona una foto"), PHOTO_PROFILE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_PROFILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The file is named by the uid, so each new upload replaces the user's previous photo
            // at the same storage path.
            FirebaseStorage.getInstance().getReference().child("fotos_perfil").child(uid)
                    .putFile(data.getData()).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri url) {
                                    // Only the photo field is written, so the other profile fields
                                    // stay unchanged.
                                    userRef.child("userPhotoProf").setValue(url.toString());
                                }
                            });
                        }
                    });
        }
    }
}
