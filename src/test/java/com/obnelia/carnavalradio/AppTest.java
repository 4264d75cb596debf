package com.obnelia.carnavalradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obnelia.carnavalradio.Models.DatosDeUsuario;
import com.obnelia.carnavalradio.Services.MusicService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: a fresh app as at a process start, and the system's part of each step. */
abstract class AppTest {
    Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        MusicService.status = "NonCreated";
        MusicService.errorStatus = "null";
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, frames included, until the condition holds, for work that other threads post. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** Creates an account through the auth stand-in, stores its profile and stays signed in. */
    static String signIn(String name, String genre, boolean acceptedPolicy) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(name + "@correo.co", "secreta1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ref("Usuarios/" + uid).setValue(new DatosDeUsuario(name + "@correo.co", name, "", genre, "Si", ""));
        if (acceptedPolicy) {
            ref("Usuarios/" + uid + "/PrivacyPolicy").setValue("Acepted");
        }
        return uid;
    }

    /** A node's value, read once as a caller of the database reads it. */
    static Object read(String path) {
        Object[] value = new Object[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static MainActivity launchMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the given one started last, launched as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The picker that the screen asked for, answered with a copy of one of the app's images. */
    static void pickImage(Activity screen, int resultCode) throws Exception {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picked = new File(screen.getCacheDir(), "foto.png");
        Files.copy(Paths.get("src/main/res/drawable/ic_bell.png"), picked.toPath());
        shadowOf(screen).receiveResult(chooser, resultCode,
                resultCode == Activity.RESULT_OK ? new Intent().setData(Uri.fromFile(picked)) : null);
        idle();
    }
}
