/*
 * A bile shot is fired from the boss toward a target height, moving left in a straight line. Its
 * start is fixed when it is built, and resetPosition re-aims it at a new height. setBmMatrixed
 * should then be called so the sprite's tilt matches the new slope.
 */
package com.main.space_runner.Model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.main.space_runner.Constante;

public class JetDeBile extends ElementMultiDirectionelle {
    private final float yDepart;
    private final  float xDepart;
    private double yArrive;
    private double degreInclinaison;
    private double yDeplacement;
    private final float xTotalDeplacement;

    public JetDeBile(Float xDep, Float yArr, BossMuta b) {


        super(xDep, 0, Constante.WIDTH_SCREEN/20, Constante.HEIGHT_SCREEN/20);
        this.degreInclinaison =0;
        this.xDepart = xDep;
        // The shot leaves from a point 15/18 of the way down the boss sprite.
        this.yDepart = b.getY()+b.getHeight()*15/18;
        // This simplifies to xDepart, so the path ends when x reaches 0.
        this.xTotalDeplacement  = Constante.WIDTH_SCREEN - (Constante.WIDTH_SCREEN-this.xDepart);

        resetPosition(yArr);

    }
    @Override
    public Bitmap getBm() {
        return bm;
    }

    public void setBmMatrixed( Bitmap bm){
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degreInclinaison);
        // The image is scaled to the shot size first and then rotated by the current tilt.
        this.bm = Bitmap.createBitmap(Bitmap.createScaledBitmap(bm, this.width, this.height, true),0,0,this.width,this.height,matrix,true);
    }

    public void draw(Canvas canvas) {
        this.x = this.x - Constante.VITTESSE_DEP_BILE;
        this.y = (float) (this.y + this.yDeplacement);
        canvas.drawBitmap(getBm(), x, y, null);
    }

    public void resetPosition(Float yArriveMUta) {//y arrive

        this.y = this.yDepart;
        this.x = this.xDepart;
        this.yArrive = yArriveMUta;


        //coéficiant directeur
        this.yDeplacement = (this.yArrive - this.yDepart) / (this.xTotalDeplacement / Constante.VITTESSE_DEP_BILE);


        // The arctangent of the slope is multiplied by 60. For the example above, atan(-300/900) *
        // 60 ≈ -19.3, which goes to postRotate.
        this.degreInclinaison  =  Math.atan((this.yDepart-this.yArrive)/this.xTotalDeplacement)*60;
        Log.d("testDeplacement","angle bile: "+this.degreInclinaison);
    }



}
