package com.main.space_runner.Model;

import android.graphics.Canvas;

import com.main.space_runner.Constante;

public class Vaisseau extends ElementMultiDirectionelle {
    private String nom;
    private int image;
    private boolean boolUp = false;
    private boolean boolDown = false;

    public Vaisseau() {
    }

    // Vaisseau de la liste des skins : un nom et l'id de son drawable.
    public Vaisseau(String nom, int image) {
        this.nom = nom;
        this.image = image;
    }

    // Une frame de jeu : monte ou descend de MOVE sans sortir de l'ecran, puis se dessine.
    public void draw(Canvas canvas) {
        if (boolUp) {
            this.y = Math.max(0, this.y - Constante.MOVE);
        }
        if (boolDown) {
            this.y = Math.min(Constante.HEIGHT_SCREEN - this.height, this.y + Constante.MOVE);
        }
        drawInit(canvas);
    }

    // Dessine le vaisseau a sa place, sans le deplacer (avant le depart et apres un game over).
    public void drawInit(Canvas canvas) {
        canvas.drawBitmap(listAnnimation.get(indexBitmap), x, y, null);
    }

    public String getNom() {
        return nom;
    }

    public int getImage() {
        return image;
    }

    public void setBoolUp(boolean boolUp) {
        this.boolUp = boolUp;
    }

    public void setBoolDown(boolean boolDown) {
        this.boolDown = boolDown;
    }
}
