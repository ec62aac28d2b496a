/*
 * Turns accelerometer readings into up, down or still commands for the player's ship. The first
 * reading after creation or after setPositionDeBase becomes the reference tilt. Each later reading
 * is compared with that reference, and the ship's up and down flags are set from the result. The
 * caller has to register getAcceleroEventListener for getAccelero with the SensorManager, because
 * nothing here registers it.
 */
package com.main.space_runner.Gestionnaire;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.main.space_runner.Constante;
import com.main.space_runner.View.GameMaster;

public class GestionnaireAccelero {

    private float xBase;
    private float zBase;
    private float valeur;
    private float positionDeBase;
    //variable acceleration
    private final Sensor accelero;
    private final SensorEventListener acceleroEventListener;

    public GestionnaireAccelero(final SensorManager sm, final GameMaster game) {
        // -1000 is a sentinel meaning there is no reference yet. The first event replaces it, so
        // the position the phone is held in when play starts counts as neutral.
        this.positionDeBase = -1000; //position de base
        this.accelero = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.acceleroEventListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                Log.d("valAccel", "position de base : " + positionDeBase + " position actuel :" + valeur);

                if (positionDeBase == -1000) {
                    xBase = event.values[0];
                    zBase = event.values[2];
                    positionDeBase = calculeMove(xBase, zBase);
                }
                valeur = calculeMove(event.values[0], event.values[2]);
                // Dead zone of ZONE_NEUTRE on each side of the reference. At exactly the edge no
                // branch matches and both flags keep their previous state.
                if (valeur < positionDeBase - Constante.ZONE_NEUTRE) {
                    game.getVaisseau().setBoolDown(true);
                    game.getVaisseau().setBoolUp(false);

                } else if (positionDeBase - Constante.ZONE_NEUTRE < valeur && valeur < positionDeBase + Constante.ZONE_NEUTRE) {
                    game.getVaisseau().setBoolDown(false);
                    game.getVaisseau().setBoolUp(false);

                } else if (valeur > positionDeBase + Constante.ZONE_NEUTRE) {
                    game.getVaisseau().setBoolUp(true);
                    game.getVaisseau().setBoolDown(false);

                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    /**
     * Folds the X axis around gravity, and the sign of Z picks the branch. With the screen facing
     * up (Z > 0), x = 2 gives 7.81; facing down, it gives -7.81.
     */
    public float calculeMove(float vX, float vZ) {

        if (valIsPos(vZ)) { //si téléphone vers le haut
            return 9.81F - vX;
        }

        return vX + -9.81F;

    }

    /**
     * Restores the sentinel so the next sensor event recalibrates the neutral tilt.
     */
    public void setPositionDeBase() {
        positionDeBase = -1000;
    }

    public Sensor getAccelero() {
        return accelero;
    }

    public SensorEventListener getAcceleroEventListener() {
        return acceleroEventListener;
    }

    public boolean valIsPos(float val) {
        return val > 0;
    }


}
