/*
 * An asteroid is created at the right edge of the screen with a random speed and size taken from
 * the ranges in Constante. It moves left by that speed on each draw.
 */
package com.main.space_runner.Model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.main.space_runner.Constante;

public class Asteroide extends ElementHorizontaux {
    private int vitesseDep;


    public Asteroide() {
        super(Constante.WIDTH_SCREEN, 0, 1, 1);

        this.setRandomVitesseDep();
        this.randomYDepart();
        this.setHeight();
    }

    public void draw(Canvas canvas) {
        this.x = x - this.vitesseDep;
        canvas.drawBitmap(bm, x, y, null);
    }

    public void setRandomVitesseDep() {

        // The cast covers only the random pick, which is then scaled by screen width over 1000
        // with integer division. For example, a pick of 12 on a screen 1080 wide gives 12960/1000
        // = 12 pixels per frame.
        this.vitesseDep = (int) (Constante.VITESSE_MIN_ASTEROIDE + Math.random() * (Constante.VITESSE_MAX_ASTEROIDE - Constante.VITESSE_MIN_ASTEROIDE))*Constante.WIDTH_SCREEN/1000;
    }

    public void setHeight() {
        this.height = (int) (Constante.TAILLE_MIN_ASTEROIDE + Math.random() * (Constante.TAILLE_MAX_ASTEROIDE - Constante.TAILLE_MIN_ASTEROIDE));
        this.width = this.height;
    }

    @Override
    public void setBm(Bitmap bm) {
        // Relies on width and height already being set by setHeight, which the constructor calls
        // first.
        this.bm = Bitmap.createScaledBitmap(bm, this.width, this.height, true);
    }
}
