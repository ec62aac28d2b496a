package com.main.space_runner.Model;

import android.graphics.Bitmap;

import java.util.ArrayList;

/*
 * CLASSSE qui permet de gerer plusieur conponent dans un element pour créer des animations + les mouvements
 * constructeur de base
 */
public abstract class ElementMultiDirectionelle extends ElementHorizontaux {
    protected ArrayList<Bitmap> listAnnimation;
    protected int conteur ;
    protected int indexBitmap ;
    protected int nbAnim ;



    public ElementMultiDirectionelle() {

    }
    public ElementMultiDirectionelle(float x, float y, int width, int height) {
        super(x, y, width, height);
    }



    /**
     * The caller's list is changed in place: each frame is replaced by a copy scaled to width by
     * height, so the size must be final before this call.
     */
    public void setListAnnimation(ArrayList<Bitmap> annimation) {
        this.listAnnimation = annimation;
        for (int i = 0; i < listAnnimation.size(); i++) {

            this.listAnnimation.set(i, Bitmap.createScaledBitmap(this.listAnnimation.get(i), this.width, this.height, true));
        }
        this.nbAnim = this.listAnnimation.size();
    }
}
