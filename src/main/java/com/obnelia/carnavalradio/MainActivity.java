/*
 * Plays an internet radio stream through a bound MusicService, shows banner and interstitial ads,
 * and adapts its menu and greeting to the signed-in Firebase user. onCreate wires Firebase, ads,
 * views and listeners, then getUrlStream reads the stream address from the database, stores it in
 * MusicService.STREAM_URL and only then binds and starts the service. radioConnection fills
 * radioService, which the play/stop button needs. Playback state is shared through static strings
 * on MusicService that the button and a once-per-second poller both read and write. Two scheduled
 * executors post UI work to the main thread and are shut down in onDestroy, which also unbinds the
 * service.
 */
package com.obnelia.carnavalradio;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obnelia.carnavalradio.Services.MusicService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private static final int PHOTO_SEND = 1;
    /**
     * Ties the phone-state permission request made in onCreate to its answer in
     * onRequestPermissionsResult.
     */
    private static final int READ_PHONE_STATE_REQUEST_CODE = 22;
    FirebaseDatabase userData;
    DatabaseReference userRef;
    FirebaseStorage fbStorage;
    FirebaseAuth mAuth;
    /**
     * Read once in onCreate; null selects the guest layout and makes the chat button ask for
     * login. The sign-out paths launch a new MainActivity, so a fresh instance reads it again.
     */
    FirebaseUser user;
    FirebaseApp firebaseApp;
    StorageReference stReference;
    private ProgressBar pbar;
    private TextView usStatusTxt;
    private CardView viewUsStatus;
    /**
     * Shared by every dialog in the class; each path assigns a new builder before configuring it,
     * so settings from an earlier dialog don't carry over.
     */
    private AlertDialog.Builder alertdialog;
    private FloatingActionButton share,gotochat,exitFab,updatePhoto,closeApp,privacyFab;
    FloatingActionMenu fabm;
    private static final String TAG = "MainActivity";
    private String nowPlaying;
    private TextView radioStationNowPlaying;
    private ImageView playStopBtn;
    private final Handler handler = new Handler();
    private final Handler handPlay = new Handler();
    private boolean isPlaying;
    public static ProgressDialog progressDialog;
    private MusicService musicService;
     private NotificationManager notificationManager;
    private View onlineLayout,offlineLayout;
    private AdView mAdView;
    private final long UPDATE_PLAYER = 3000;
    /**
     * Stays null until the bind started by getUrlStream connects; the play/stop button ignores
     * taps while it is null.
     */
    MusicService radioService;
    /**
     * Doubles as a guard: getUrlStream binds and starts the service only while this is null, so
     * that happens at most once per activity instance.
     */
    Intent playIntent;
    /**
     * Set on connect and cleared on disconnect; onDestroy unbinds only when it is true, since
     * unbinding a connection that was never bound makes Android throw IllegalArgumentException.
     */
    private boolean mBound = false;
    private boolean errorShown=false;
    /**
     * Replaced by prepareAd after each scheduled show attempt, so the next tick works with a newly
     * requested ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Root database reference; the code reads AppStatus/streamUrl and nodes under Usuarios/<uid>
     * from it.
     */
    DatabaseReference myRef;
    FirebaseDatabase messageData;
    /**
     * Registered in onStart and removed in onStop; its callback does nothing.
     */
    FirebaseAuth.AuthStateListener listener;
    /**
     * executor polls playback state every second; ads tries an interstitial every 500 seconds.
     * Both are stopped in onDestroy.
     */
    private ScheduledExecutorService executor, ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Firebase is initialised before the getInstance calls below, which rely on the default
        // app.
        firebaseApp =FirebaseApp.initializeApp(this);
        userData =FirebaseDatabase.getInstance();
        userRef=userData.getReference("Usuarios");
        fbStorage =FirebaseStorage.getInstance();
        stReference=fbStorage.getReference();
        mAuth=FirebaseAuth.getInstance();
        user= mAuth.getCurrentUser();

        //ads//
        mInterstitialAd = new InterstitialAd(this.getApplicationContext());
        // The ad unit id comes from resources; loadAd fetches in the background, so isLoaded may
        // still be false when the first show is attempted.
        mInterstitialAd.setAdUnitId(this.getString(R.string.intersticial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        onlineLayout = findViewById(R.id.onlineLayout);
        offlineLayout = findViewById(R.id.offlineLayout);
        playStopBtn = findViewById(R.id.playStopBtn);
        radioStationNowPlaying = findViewById(R.id.radioStationNowPlaying);
        share = findViewById(R.id.shareitem);
        gotochat=findViewById(R.id.goToChat);
        exitFab=findViewById(R.id.signOutFab);
        closeApp=findViewById(R.id.closeApp);
        updatePhoto=findViewById(R.id.updateProfPicFab);
        privacyFab=findViewById(R.id.privacyFab);
        usStatusTxt=findViewById(R.id.txt_uStatus);
        viewUsStatus=findViewById(R.id.user_status_main);
        fabm=findViewById(R.id.menu);
        pbar=findViewById(R.id.progressBar);
        // All six menu buttons share the activity's onClick, which dispatches by view id and then
        // closes the menu.
        share.setOnClickListener(this);
        gotochat.setOnClickListener(this);
        updatePhoto.setOnClickListener(this);
        exitFab.setOnClickListener(this);
        privacyFab.setOnClickListener(this);
        closeApp.setOnClickListener(this);
        myRef= FirebaseDatabase.getInstance().getReference();
        MobileAds.initialize(this,this.getString(R.string.app_ads_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Connectivity is checked once here; a later change of network does not switch the
        // layouts.
        checkNetwork();
        // A denial is answered in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_REQUEST_CODE);
        }
        // Binding the service waits for the stream address, so until this read returns the play
        // button has no service to drive.
        getUrlStream();


        listener= new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {

            }


        };
        // Starts at once and repeats every second on a background thread; the work goes through
        // runOnUiThread because it touches views.
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // errorStatus holds the literal text "null" when there is no error. Any
                        // other value overwrites radioStatus with the station name; otherwise a
                        // service already reporting "Playing" gets the pause icon within a second,
                        // even if this activity was just recreated.
                        if(!MusicService.errorStatus.equals("null")) {
                            MusicService.radioStatus = "Milenium Radio Medellín";
                        }else {
                            if (MusicService.status.equals("Playing")) {
                                playStopBtn.setImageResource(R.drawable.ic_pause);
                            }
                        }
                    }

                });
            }
        },0,1, TimeUnit.SECONDS);
        // The first attempt comes after 500 seconds, then every 500 seconds. prepareAd runs
        // whether or not an ad was shown, so the next tick always works with a newly requested ad.
        ads= Executors.newSingleThreadScheduledExecutor();
        ads.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "Insterstitial no loaded");
                        }
                        prepareAd();
                    }
                });
            }
        },500,500,TimeUnit.SECONDS);
        //Play Stop Button
        playStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                    // Until the service is bound there is nothing to drive, so a tap does nothing.
                    if (radioService == null) {
                        return;
                    }
                    // if the player is paused or just created, start playback
                    if (MusicService.status.equals("Paused") || MusicService.status.equals("Created")) {
                        radioService.playradio();
                        playStopBtn.setImageResource(R.drawable.ic_pause);
                        MusicService.status= "Playing";
                    }
                    else if (MusicService.status.equals("Stopped")) {
                        radioService.onCreate();
                        radioService.playradio();
                        playStopBtn.setImageResource(R.drawable.ic_pause);
                        MusicService.status= "Playing";
                    }
                    // if the player is playing, pause it
                    else if (MusicService.status.equals("Playing")) {
                        radioService.pauseRadio();
                        playStopBtn.setImageResource(R.drawable.ic_play);
                        MusicService.status= "Paused";
                    }
                    else if (MusicService.status.equals("Playing") || MusicService.status.equals("Paused")) {
                        radioService.stopRadio();
                       playStopBtn.setImageResource(R.drawable.ic_play);
                        MusicService.status= "Stopped";
                    }
                }
        });
        // Guests lose the sign-out, photo and privacy buttons, and tapping the status text offers
        // to open LoginActivity.
        if(user==null){
            privacyFab.setVisibility(View.GONE);
            exitFab.setVisibility(View.GONE);
            updatePhoto.setVisibility(View.GONE);
            usStatusTxt.setText("Sesión no iniciada");
            viewUsStatus.setBackgroundColor(getColor(R.color.bg_user_status_off));
            usStatusTxt.setTextColor(Color.YELLOW);
            usStatusTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertdialog = new AlertDialog.Builder(MainActivity.this);
                    alertdialog.setTitle("Gestión de Cuentas");
                    alertdialog.setMessage("No hay una sesión iniciada en\nCarnaval Radio\n¿Desea ingresar ahora?");
                    alertdialog.setIcon(R.drawable.ic_account_box);
                    alertdialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertdialog.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                alertdialog.show(); }
            });
            // Guests have no profile to load, so the progress bar is hidden immediately.
            pbar.setVisibility(View.GONE);
        }else{
            // addValueEventListener stays attached and reruns on every change to the user's node.
            // The greeting depends on userGenre: "Femenino" gives the feminine welcome,
            // "Masculino" the masculine one, and any other value or a missing field gives a
            // neutral hello.
            myRef.child("Usuarios").child(mAuth.getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if(snapshot.child("userGenre").exists()){
                            if (snapshot.child("userGenre").getValue().toString().equals("Femenino")) {
                             usStatusTxt.setText("¡Bienvenida! "+snapshot.child("userName").getValue());
                                // Marquee scrolling needs a single line and a selected view; a
                                // repeat limit of -1 scrolls forever, so long names stay readable.
                                usStatusTxt.setTextSize(22);
                                usStatusTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                usStatusTxt.setSingleLine(true);
                                usStatusTxt.setMarqueeRepeatLimit(-1);
                                usStatusTxt.setSelected(true);
                                viewUsStatus.setBackgroundColor(getColor(R.color.bg_user_status_on));
                            } else if(snapshot.child("userGenre").getValue().toString().equals("Masculino")) {
                                usStatusTxt.setText("¡Bienvenido! "+snapshot.child("userName").getValue());
                                usStatusTxt.setTextSize(22);
                                usStatusTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                usStatusTxt.setSingleLine(true);
                                usStatusTxt.setMarqueeRepeatLimit(-1);
                                usStatusTxt.setSelected(true);
                                viewUsStatus.setBackgroundColor(getColor(R.color.bg_user_status_on));
                            }else {
                                usStatusTxt.setText("¡Hola! "+snapshot.child("userName").getValue());
                                usStatusTxt.setTextSize(22);
                                usStatusTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                usStatusTxt.setSingleLine(true);
                                usStatusTxt.setMarqueeRepeatLimit(-1);
                                usStatusTxt.setSelected(true);
                                viewUsStatus.setBackgroundColor(getColor(R.color.bg_user_status_on));
                            } }else {
                                usStatusTxt.setText("¡Hola! "+snapshot.child("userName").getValue());
                                usStatusTxt.setTextSize(22);
                                usStatusTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                usStatusTxt.setSingleLine(true);
                                usStatusTxt.setMarqueeRepeatLimit(-1);
                                usStatusTxt.setSelected(true);
                                viewUsStatus.setBackgroundColor(getColor(R.color.bg_user_status_on));
                            }

                            // The bar is hidden only when profile data arrives; onCancelled is
                            // empty, so a failed read leaves it visible.
                            pbar.setVisibility(View.GONE);


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                    // The off colour shows until the listener above delivers data and replaces it
                    // with the on colour.
                    viewUsStatus.setBackgroundColor(getColor(R.color.bg_user_status_off));
                            // Called only in this branch because PrivacyPolicy reads
                            // getCurrentUser().getUid(), which needs a signed-in user.
                            PrivacyPolicy();

        }
    }


    /**
     * A one-shot read of AppStatus/streamUrl. If the node is missing or the read is cancelled, the
     * service is never bound and radioService stays null.
     */
    private void getUrlStream(){
        myRef.child("AppStatus").child("streamUrl").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // The address is written into the service's static field before the bind and
                    // start below.
                    MusicService.STREAM_URL = snapshot.getValue().toString();
                    if(playIntent==null){
                        playIntent = new Intent(MainActivity.this, MusicService.class);
                        // BIND_AUTO_CREATE creates the service and delivers its binder to
                        // radioConnection. startService keeps it running on its own, so unbinding
                        // in onDestroy does not end playback; only the stopService calls in the
                        // exit dialogs stop it.
                        bindService(playIntent, radioConnection, Context.BIND_AUTO_CREATE);
                        startService(playIntent);

                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(fabm.isOpened()){
                Rect outRect = new Rect();
                fabm.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))
                    fabm.close(true);
            }
        }
       return super.dispatchTouchEvent(ev);
    }
    //Show layout according to network state
    private void showOfflineLayout() {
        onlineLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.VISIBLE);

    }
    //Show layout according to network state
    private void showOnlineLayout(){
        offlineLayout.setVisibility(View.GONE);
        onlineLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
       // Paired with onStop so the listener is attached only while the activity is visible.
       mAuth.addAuthStateListener(listener);

    }

    @Override
    protected void onStop() {
        super.onStop();
if(listener !=null){
    mAuth.removeAuthStateListener(listener);
}
    }

    //On Destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow cancels both repeating tasks; otherwise they would keep posting UI work and
        // ad shows to a destroyed activity.
        executor.shutdownNow();
        ads.shutdownNow();
        if (mBound) {
            unbindService(radioConnection);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // A denial only shows a toast; playback works without the permission.
        if(requestCode==READ_PHONE_STATE_REQUEST_CODE){
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                Toast.makeText(getApplicationContext(),"Permission not granted." +
                        "\nWe can't pause music when phone ringing.",Toast.LENGTH_LONG)
                        .show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿Seguro(a) deseas salir?\n\nLa reproducción se detendrá")
                .setCancelable(false)
                .setPositiveButton("Si", (dialog, id) -> {
                    stopService(new Intent(MainActivity.this, MusicService.class));
                    finish();

                })

                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();

        alert.show();

    }

    @Override
    public void onClick(View v) {
        // Every case falls through to fabm.close below, so the menu closes after any action.
        switch (v.getId()){
            case R.id.shareitem:
                Intent shareApp = new Intent(Intent.ACTION_SEND);
                    shareApp.setType("text/plain");
                shareApp.putExtra(Intent.EXTRA_TEXT,getString(R.string.share_app_msg));
                    startActivity(Intent.createChooser(shareApp,"Compartir"));

                break;
            case  R.id.goToChat:
                // Guests get a login prompt instead of the chat; choosing "SI" tries an
                // interstitial before opening LoginActivity.
                if (user != null) {
                    startActivity(new Intent(MainActivity.this, GlobalChatActivity.class));

                } else {
                    alertdialog = new AlertDialog.Builder(MainActivity.this);
                    alertdialog.setTitle("Gestión de Cuentas");
                    alertdialog.setMessage("Para usar el Chat Global es necesario ingresar como usuario en\nCarnaval Radio\n¿Desea ingresar ahora?");
                    alertdialog.setIcon(R.drawable.ic_account_box);
                    alertdialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertdialog.setPositiveButton("SI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                            }

                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    alertdialog.show();
                }
                // This runs for guests and signed-in users alike, after the branch above.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                break;
            case R.id.signOutFab:
                // After signing out, a new MainActivity is started; its onCreate finds no user and
                // shows the guest layout.
                mAuth.signOut();
                Intent inM=new Intent(MainActivity.this, MainActivity.class);
                startActivity(inM);
                break;
            case R.id.updateProfPicFab:
                startActivity(new Intent(MainActivity.this, UpdateUserActivity.class));
                break;
            case R.id.privacyFab:
                Intent privacyLink = new Intent(Intent.ACTION_VIEW);
                privacyLink.setData(Uri.parse("https://app-legal.example/privacy/"));
                startActivity(privacyLink);
                break;
            case R.id.closeApp:
                // The same non-cancelable exit dialog as onBackPressed; confirming stops the music
                // service and finishes.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("¿Seguro(a) deseas salir?\n\nLa reproducción se detendrá")
                        .setCancelable(false)
                        .setPositiveButton("Si", (dialog, id) -> {
                            stopService(new Intent(MainActivity.this, MusicService.class));
                            finish();

                        })

                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();

                alert.show();
                break;
        }
        fabm.close(true);
    }

    public void checkNetwork(){
       ConnectivityManager cM = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo activeNetwork = cM.getActiveNetworkInfo();
       // getActiveNetworkInfo returns null when there is no network, so both null and a
       // disconnected network show the offline layout.
       boolean isConnected = activeNetwork !=null && activeNetwork.isConnected();
       if(isConnected){
           showOnlineLayout();

       }else{
           showOfflineLayout();

       }

    }



    /**
     * A persistent listener on Usuarios/<uid>/PrivacyPolicy shows the policy only while that node
     * is absent. Accepting writes "Acepted", which creates the node; the listener then fires again
     * and shows nothing.
     */
    public void PrivacyPolicy(){
        myRef.child("Usuarios").child(mAuth.getCurrentUser().getUid()).child("PrivacyPolicy").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if(!snapshot.exists()){
                    alertdialog = new AlertDialog.Builder(MainActivity.this);
                    alertdialog.setTitle("Política de privacidad");
                    alertdialog.setMessage(R.string.privacy_policy);

                    alertdialog.setCancelable(false);
                    alertdialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            myRef.child("Usuarios").child(mAuth.getCurrentUser().getUid()).child("PrivacyPolicy").setValue("Acepted");
                        }

                    });
                    // Declining opens a second non-cancelable dialog. "SÍ" signs out and
                    // relaunches MainActivity as a guest. "NO" relaunches it signed in, and its
                    // onCreate calls PrivacyPolicy again, so the policy is asked once more.
                    alertdialog.setNegativeButton("Declinar", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertdialog = new AlertDialog.Builder(MainActivity.this);
                            alertdialog.setTitle("Política de privacidad");
                            alertdialog.setMessage("Para continuar usando la aplicación como usuario es necesario aceptar las políticas de privacidad\n\n¿Deseas cerrar sesión?");
                            alertdialog.setCancelable(false);
                            alertdialog.setPositiveButton("SÍ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAuth.signOut();
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            });
                            alertdialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            });
                            alertdialog.show();
                        }
                    });
                    alertdialog.show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * Builds a new interstitial instead of reloading the current one; the scheduled task calls
     * this after every show attempt.
     */
    public void prepareAd(){

        mInterstitialAd = new InterstitialAd(MainActivity.this.getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.intersticial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    private ServiceConnection radioConnection= new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works because the service hands back a MusicService.RadioBinder from the
            // same process; getService then gives direct access to its methods.
            MusicService.RadioBinder binder = (MusicService.RadioBinder) service;
            //get service
            radioService = binder.getService();
            mBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only mBound is cleared here; radioService keeps its last reference.
            mBound = false;
        }
    };
}
