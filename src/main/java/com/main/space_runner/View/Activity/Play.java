/*
 * One game session runs here. onCreate reads the level from the "niveau" extra and the music and
 * accelerometer flags from "gameSetting". It starts looping music, picks the accelerometer or the
 * on-screen up/down buttons as input, and writes the screen size into Constante before inflating
 * the layout that holds GameMaster. While a game runs, GameMaster calls back into
 * setDistanceParcouru, affichageBoss, afficherGameOver and actualiserBarrePv to update the
 * display, and the game-over panel's buttons start, restart or leave the run. The lifecycle
 * methods register and unregister the sensor listener and pause, resume and release the music, but
 * only for the features that are switched on.
 */
package com.main.space_runner.View.Activity;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.main.space_runner.Constante;
import com.main.space_runner.Gestionnaire.GestionnaireAccelero;
import com.main.space_runner.Gestionnaire.GestionnaireNiveau;
import com.main.space_runner.Gestionnaire.GestionnaireSauvegarde;
import com.main.space_runner.R;
import com.main.space_runner.View.GameMaster;

public class Play extends AppCompatActivity {

    private GameMaster gameMaster;
    private TextView distanceParcouru;
    private Button upButton;
    private Button downButton;
    private View fragAffichageBoss;
    private View gameOver;
    private Button retourMenu;
    private Button reJouer;
    private TextView score;
    private TextView bestScore;
    private Button startButton;
    private TextView txt_gameOver;
    private ProgressBar barPv;

    private SensorManager acceleroManager;
    private MediaPlayer mediaPlayer;
    private GestionnaireAccelero gestioAccelero;
    private GestionnaireSauvegarde gestioSauvegarde;

    // condition pour l'activation des options
    private boolean isMusicActive;
    /**
     * This can be turned off in onCreate when the device has no accelerometer, and every later
     * branch (input choice, restart, start, lifecycle) tests this field, not the stored
     * preference.
     */
    private boolean isAccelerometreActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // récupere le niveau de difficulter sois par defaut 1 = normal
        int niveau = getIntent().getIntExtra("niveau",1);
        // Menu sends 0, 1 or 2, and an intent with no "niveau" extra gives 1.
        new GestionnaireNiveau(this, niveau);

        // This is the same store and keys that Option writes, and each flag defaults to true when
        // nothing has been stored.
        gestioSauvegarde = new GestionnaireSauvegarde(this, "gameSetting", MODE_PRIVATE);
        isMusicActive = gestioSauvegarde.getValueBoolSharedPreference("volumeIsActivated", true);
        isAccelerometreActive = gestioSauvegarde.getValueBoolSharedPreference("acceleroMetreIsAcitvated", true);

        // init music
        if(isMusicActive) {
            // mediaPlayer exists only when isMusicActive is true, and onResume, onPause and
            // onDestroy each check that flag before using it.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.musique_play);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

        // init listener accelerometre
        if(isAccelerometreActive){
            acceleroManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
            // Without an accelerometer the session falls back to the buttons; the stored
            // preference is left unchanged, so the next session checks again.
            if (acceleroManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                Log.d("accelero","accelero issue");
                isAccelerometreActive = false; // si l'accelerometre n'est pas supporter par le téléphone on eteint le mode acceleromètre.
            }
        }

        // The screen size must be in Constante before setContentView, because inflating
        // activity_play constructs GameMaster, whose constructor sizes the ship, asteroids and
        // boss from these values.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constante.HEIGHT_SCREEN = dm.heightPixels;
        Constante.WIDTH_SCREEN = dm.widthPixels;
        setContentView(R.layout.activity_play);
        gameMaster = findViewById(R.id.gameView1);
        // GameMaster calls back into this activity from draw and collision, so the reference is
        // set right after lookup, before any run is started.
        gameMaster.setPlay(this);

        fragAffichageBoss = findViewById(R.id.fragmentPvBar);
        // The boss PV bar stays hidden until GameMaster calls affichageBoss(View.VISIBLE) when a
        // fight begins.
        fragAffichageBoss.setVisibility(View.INVISIBLE);
        gameOver = findViewById(R.id.fragmentGameOver);

        upButton = findViewById(R.id.buttonUP);
        downButton = findViewById(R.id.buttonDown);
        distanceParcouru = findViewById(R.id.textDistance);

        // These views are looked up inside the game-over panel, not the whole layout.
        startButton = gameOver.findViewById(R.id.startButton);
        bestScore = gameOver.findViewById(R.id.bestScore);
        score = gameOver.findViewById(R.id.score);
        txt_gameOver = gameOver.findViewById(R.id.txt_gameOver);
        retourMenu = gameOver.findViewById(R.id.buttonMenu);
        reJouer = gameOver.findViewById(R.id.buttonReJouer);

        barPv = fragAffichageBoss.findViewById(R.id.pvBar);

        // choisir si l'ont prend l'accelerometre ou les bouton en entré.
        if(isAccelerometreActive){
            // In accelerometer mode the up/down buttons are hidden and get no listeners, and
            // GestionnaireAccelero receives the sensor manager and gameMaster to drive the ship.
            upButton.setVisibility(View.INVISIBLE);
            downButton.setVisibility(View.INVISIBLE);
            gestioAccelero = new GestionnaireAccelero(acceleroManager, gameMaster);
        }else {
            // on ajoute les listener seulement si l'accelerometre est desactiver, sinon les
            // boutons sont cachés.
            upButton.setOnTouchListener((v, event) -> {
                // Pressing sets the ship's up flag and releasing clears it, so the ship keeps
                // moving for as long as the finger stays down. Returning true consumes each event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gameMaster.getVaisseau().setBoolUp(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    gameMaster.getVaisseau().setBoolUp(false);
                }
                return true;
            });

            // This mirrors the up button, but drives the ship's down flag.
            downButton.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gameMaster.getVaisseau().setBoolDown(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    gameMaster.getVaisseau().setBoolDown(false);
                }
                return true;
            });
        }

        // The reset runs once, when the button is pressed. The order is: zero the distance (and
        // the boss reference), hide game over, rebuild ship, asteroids and boss, clear the attack
        // flag, then start.
        reJouer.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN resets the game; every other action of the same touch falls through
            // untouched.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            if (isAccelerometreActive){
                gestioAccelero.setPositionDeBase();
            }
            // setDistanceParcouru also sets GameMaster's last-boss distance to 0, so the next boss
            // appears once the distance passes 10000 again.
            gameMaster.setDistanceParcouru(0);
            afficherGameOver(View.INVISIBLE);
            gameMaster.initVaisseau();
            gameMaster.initAsteroide();
            gameMaster.initBossMuta();
            gameMaster.setAttaqueActive(false);
            gameMaster.setRun(true);
            fragAffichageBoss.setVisibility(View.INVISIBLE);
            distanceParcouru.setVisibility(View.VISIBLE);
            return false;
        });

        retourMenu.setOnTouchListener((v, event) -> {
            // finish() is called for any touch event on this button.
            finish();
            return false;
        });

        // This button starts the first run; later runs are started by reJouer, and the button
        // stays hidden once pressed.
        startButton.setOnClickListener(v -> {
            gameMaster.setRun(true);
            if (isAccelerometreActive){
                gestioAccelero.setPositionDeBase();
            }
            startButton.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * GameMaster calls this on each running frame while no boss is active, for example with
     * "1500m".
     */
    public void setDistanceParcouru(String string){
        distanceParcouru.setText(string);
    }

    /**
     * View.VISIBLE shows the boss PV bar and hides the distance. Any other value does the reverse;
     * GameMaster passes View.INVISIBLE.
     */
    public void affichageBoss(int option){
        if(option == View.VISIBLE){
            distanceParcouru.setVisibility(View.INVISIBLE);
            fragAffichageBoss.setVisibility(View.VISIBLE);
        }else {
            distanceParcouru.setVisibility(View.VISIBLE);
            fragAffichageBoss.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * option is a View visibility value. Score texts are only refreshed while the game is stopped.
     */
    public void afficherGameOver(int option){
        if(gameMaster.isArrete()) {
            score.setText(String.valueOf(gameMaster.getDistanceParcouru()));
            bestScore.setText("Meilleur score : " + gameMaster.getBestScore());
        }
        bestScore.setVisibility(option);
        score.setVisibility(option);
        txt_gameOver.setVisibility(option);
        retourMenu.setVisibility(option);
        reJouer.setVisibility(option);
    }

    /**
     * Boss PV is a float here and is cut to an int for the bar; GameMaster calls this after each
     * missile hit and after a boss is reset.
     */
    public void actualiserBarrePv(){
        barPv.setProgress((int) gameMaster.getPvBoss());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isAccelerometreActive) {
            // The sensor listener is registered on every resume and setPositionDeBase is called
            // again, as it is at start and restart.
            acceleroManager.registerListener(gestioAccelero.getAcceleroEventListener(), gestioAccelero.getAccelero(), SensorManager.SENSOR_DELAY_FASTEST);
            gestioAccelero.setPositionDeBase();
        }
        if(isMusicActive)
            mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so the listener is registered only while
        // the activity is in the foreground.
        if(isAccelerometreActive)
            acceleroManager.unregisterListener(gestioAccelero.getAcceleroEventListener());
        if(isMusicActive)
            mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player can't be used again, which is why it is done only here, at
        // destruction.
        if(isMusicActive)
            mediaPlayer.release();
    }
}
