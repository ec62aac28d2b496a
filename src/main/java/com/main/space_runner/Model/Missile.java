/*
 * A player missile sized at one twentieth of the screen in each direction. It moves right by
 * VITTESSE_DEP_MISSILE pixels each time it is drawn.
 */
package com.main.space_runner.Model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.main.space_runner.Constante;

public class Missile extends ElementHorizontaux {
    public Missile( Float xDepart, Float yDepart) {
        super(xDepart, yDepart, Constante.WIDTH_SCREEN/20,Constante.HEIGHT_SCREEN/20);

    }

    public void draw(Canvas canvas) {
        this.x = x+Constante.VITTESSE_DEP_MISSILE;
        canvas.drawBitmap(bm, x, y, null);
    }

    @Override
    public void setBm(Bitmap bm) {
        // Scaling once when the image is set means draw can paint it as it is each frame.
        this.bm = Bitmap.createScaledBitmap(bm, this.width,this.height, true);
    }
}
