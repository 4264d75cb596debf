/*
 * Handles both sign-in and account creation from one screen. onClick checks the shared email and
 * password fields, the clicked button then picks the Firebase Auth call, and the completion
 * listener either shows the error in a toast or moves on to MainActivity. Registration also writes
 * a DatosDeUsuario profile built from the form fields, keyed by the new user's uid.
 */
package com.obnelia.carnavalradio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.obnelia.carnavalradio.Models.DatosDeUsuario;

/**
 * Signs in, or creates an account and stores its profile at Usuarios/<uid>. Either way a new
 * MainActivity is started, since MainActivity reads the user once, and this screen finishes.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * email and password serve both buttons; the other fields are read only when registering.
     */
    private EditText email, password, name, dob;
    private RadioGroup genre;
    private CheckBox notify;
    private Button login, register;
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAuth = FirebaseAuth.getInstance();
        email = findViewById(R.id.loginEmail);
        password = findViewById(R.id.loginPassword);
        name = findViewById(R.id.regName);
        dob = findViewById(R.id.regDOB);
        genre = findViewById(R.id.regGenre);
        notify = findViewById(R.id.regNotify);
        login = findViewById(R.id.btnLogin);
        register = findViewById(R.id.btnRegister);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The email is trimmed but the password is not, so leading or trailing spaces stay part of
        // the password.
        final String userEmail = email.getText().toString().trim();
        String userPassword = password.getText().toString();
        // Checked before the switch, so both buttons refuse an empty email or password without
        // making any network call.
        if (TextUtils.isEmpty(userEmail) || TextUtils.isEmpty(userPassword)) {
            Toast.makeText(this, "Escribe tu correo y tu contraseña", Toast.LENGTH_LONG).show();
            return;
        }
        switch (v.getId()) {
            case R.id.btnLogin:
                mAuth.signInWithEmailAndPassword(userEmail, userPassword).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            goToMain();
                        } else {
                            // On failure the task holds the exception, whose message is shown
                            // after the fixed prefix. The screen stays open for another attempt.
                            Toast.makeText(LoginActivity.this, "No se pudo ingresar: " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.btnRegister:
                mAuth.createUserWithEmailAndPassword(userEmail, userPassword).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Looks up the checked radio button by its id. A genre must be
                            // selected, since getCheckedRadioButtonId returns -1 when none is.
                            RadioButton checkedGenre = findViewById(genre.getCheckedRadioButtonId());
                            // The photo starts empty; UpdateUserActivity sets it later.
                            DatosDeUsuario datos = new DatosDeUsuario(userEmail, name.getText().toString().trim(),
                                    dob.getText().toString().trim(), checkedGenre.getText().toString(),
                                    notify.isChecked() ? "Si" : "No", "");
                            // The profile write is not awaited: goToMain runs at once, before the
                            // database confirms the write.
                            FirebaseDatabase.getInstance().getReference("Usuarios")
                                    .child(task.getResult().getUser().getUid()).setValue(datos);
                            goToMain();
                        } else {
                            Toast.makeText(LoginActivity.this, "No se pudo crear la cuenta: " + task.getException().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * finish removes this screen from the back stack, so Back from MainActivity does not return
     * here.
     */
    private void goToMain() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }
}
