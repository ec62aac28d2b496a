/*
 * Two toggle buttons switch accelerometer control and music on or off. Each flag is read from the
 * "gameSetting" store when the screen opens, defaulting to true, and every click writes the new
 * value straight back through GestionnaireSauvegarde. A state field for each flag holds the same
 * value as the store, and each click flips the icon, the stored value and the field together. Play
 * reads the same two keys in its onCreate, so a change is picked up by the next game opened.
 */
package com.main.space_runner.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.main.space_runner.Gestionnaire.GestionnaireSauvegarde;
import com.main.space_runner.R;

public class Option extends AppCompatActivity {

    /**
     * The click handler tests this field to pick the new value, so it must always match the stored
     * "acceleroMetreIsAcitvated" flag and the icon shown.
     */
    private boolean buttonAccelState;
    private boolean buttonVolumeState;
    private ImageButton buttonAccel;
    private ImageButton buttonVolume;

    private GestionnaireSauvegarde gestionnaireSauvegarde;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.option);

        // Play and GameMaster open the same store name in the same mode, so the keys written here
        // are the ones they read.
        gestionnaireSauvegarde = new GestionnaireSauvegarde(this, "gameSetting", MODE_PRIVATE);
        // Both default to true, as in Play.
        buttonAccelState = gestionnaireSauvegarde.getValueBoolSharedPreference("acceleroMetreIsAcitvated", true);
        buttonVolumeState = gestionnaireSauvegarde.getValueBoolSharedPreference("volumeIsActivated", true);

        // initialiser les image information avec la valeur stoquer dans les SharedPreference.
        buttonAccel = findViewById(R.id.buttonAccel);
        // The icon follows the stored state: a stored false shows non_accel_icon, and true or no
        // stored value shows accel_icon.
        if (buttonAccelState){
            buttonAccel.setImageDrawable(getResources().getDrawable(R.drawable.accel_icon));
        }else {
            buttonAccel.setImageDrawable(getResources().getDrawable(R.drawable.non_accel_icon));
        }
        buttonAccel.setOnClickListener(buttonAccelHandler);

        buttonVolume = findViewById(R.id.buttonVolume);
        if(buttonVolumeState){
            buttonVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_on_icon));
        }else{
            buttonVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_off_icon));
        }
        buttonVolume.setOnClickListener(buttonVolumeHandler);
    }

    /**
     * The listener is built as a field initializer, before onCreate runs, but it only touches
     * buttonAccel and gestionnaireSauvegarde on a click, by which time onCreate has set both.
     */
    View.OnClickListener buttonAccelHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click flips the flag: when it is true, the icon becomes non_accel_icon and
            // false is stored and kept; when it is false, the reverse happens.
            if (buttonAccelState){
                buttonAccel.setImageDrawable(getResources().getDrawable(R.drawable.non_accel_icon));
                gestionnaireSauvegarde.editorPutBool("acceleroMetreIsAcitvated", false);
                buttonAccelState = false;
            }else {
                buttonAccel.setImageDrawable(getResources().getDrawable(R.drawable.accel_icon));
                gestionnaireSauvegarde.editorPutBool("acceleroMetreIsAcitvated", true);
                buttonAccelState = true;
            }
        }
    };

    /**
     * This follows the same flip pattern for volume: true becomes volume_off_icon and a stored
     * false, and false becomes volume_on_icon and a stored true.
     */
    View.OnClickListener buttonVolumeHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (buttonVolumeState){
                buttonVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_off_icon));
                gestionnaireSauvegarde.editorPutBool("volumeIsActivated", false);
                buttonVolumeState = false;
            }else {
                buttonVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_on_icon));
                gestionnaireSauvegarde.editorPutBool("volumeIsActivated", true);
                buttonVolumeState = true;
            }
        }
    };

    /**
     * Every change was already saved on its click, so nothing is written here; finish() just
     * closes the screen.
     */
    public void clicMenu(View view){
        finish();
    }
}
