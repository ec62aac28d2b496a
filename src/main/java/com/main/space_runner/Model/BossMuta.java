/*
 * Models the boss. Its position is driven by two flags: while arrive is set it moves left, and
 * while part is set it moves right and down, each by MOVE_BOSS per draw. It cycles through its
 * animation frames and loses health according to its level.
 */
package com.main.space_runner.Model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.main.space_runner.Constante;

public class BossMuta extends ElementMultiDirectionelle {
    private boolean boolArrive = false;
    private boolean boolPart = false;
    private boolean acitve = false;
    private int niveau;
    private float pv;

    public BossMuta() {
        niveau = 1;
        conteur = 0;
        indexBitmap = 0;
        this.pv = 100;
    }


    public void draw(Canvas canvas) {
        if (boolArrive) {
            arrive();
        }
        if (boolPart){
            part();
        }
        canvas.drawBitmap(getBm(), x, y, null);

    }

    @Override
    public Bitmap getBm() {
        conteur++;

        // The frame advances once every nbAnim calls. With 4 frames, each image is shown for 4
        // draws in the order 0, 1, 2, 3, 0.
        if (conteur == this.nbAnim) {
            for (int i = 0; i < this.nbAnim; i++) {
                // Once the last index is reached, the loop wraps back to frame 0. Otherwise it
                // moves to the next frame.
                if (i == this.nbAnim - 1) {
                    indexBitmap = 0;
                    break;
                } else if (indexBitmap == i) {
                    indexBitmap = i + 1;
                    break;
                }
            }
            conteur = 0;
        }

        return listAnnimation.get(indexBitmap);
    }
    public void arrive() {
        Log.d("testBoss", "left");
        this.x = this.x - Constante.MOVE_BOSS;

    }
    public void lvlUp() {
        this.niveau++;
    }


    public void part() {
        this.x = this.x +Constante.MOVE_BOSS;
        this.y = this.y +Constante.MOVE_BOSS;
    }

    public void resetBoss() {
        this.pv = 100;
        this.x =  Constante.WIDTH_SCREEN;
        // Shifting right by one halves both values, so the boss is centred vertically, just off
        // the right edge of the screen.
        this.y = (Constante.HEIGHT_SCREEN >> 1) - (this.height >> 1);
    }

    public void prendDegat() {
        // Damage is DEGAT_JOUEUR divided by the level, with a floor of 1: 5 at level 1, 2.5 at
        // level 2, and 1 from level 5 onward. At level 1, 100 health takes 20 hits.
        float calcul = (float) Constante.DEGAT_JOUEUR / niveau;
        if (calcul<1){
            calcul = 1f;
        }
        this.pv = this.pv - calcul;
    }


    public void setArrive(boolean arriv) {
        this.boolArrive = arriv;
    }

    public void setPart(boolean part) {
        this.boolPart = part;
    }


    public float getPv() {
        return pv;
    }

    public int getNiveau() {
        return niveau;
    }


    public boolean isBossAcitve() {
        return acitve;
    }

    public void setBossAcitve(boolean acitve) {
        this.acitve = acitve;
    }
}
