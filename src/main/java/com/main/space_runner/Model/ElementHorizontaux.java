package com.main.space_runner.Model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.main.space_runner.Constante;

/*
 * CLASSE de base de tout element du jeu : position, taille et image
 */
public abstract class ElementHorizontaux {
    protected float x;
    protected float y;
    protected int width;
    protected int height;
    protected Bitmap bm;

    public ElementHorizontaux() {
    }

    public ElementHorizontaux(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * A new Rect at each call, so a caller may intersect it without changing the element.
     */
    public Rect getRect() {
        return new Rect((int) x, (int) y, (int) x + width, (int) y + height);
    }

    // Tire un y au hasard qui garde l'element dans l'ecran.
    public void randomYDepart() {
        this.y = (float) (Math.random() * (Constante.HEIGHT_SCREEN - this.height));
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap getBm() {
        return bm;
    }

    public void setBm(Bitmap bm) {
        this.bm = bm;
    }
}
