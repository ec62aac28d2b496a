package com.main.space_runner;

public class Constante {

    public Constante() {
    }

    /******************************************
     * Toutes les constantes de la partie
     **************************************************/

    //Attrubut pour args du Vaisseau
    public static final int MOVE = 15;
    public static final float ZONE_NEUTRE = 1.5F;

    //Attribut pour arg du missile et du blaster + joueur
    public static final int VITTESSE_DEP_BILE = 15;
    public static final int VITTESSE_DEP_MISSILE = 30;

    /**
     * Not final on purpose: GestionnaireNiveau overwrites these asteroid settings from the level
     * file, so they hold the last loaded level's values.
     */
    public static int NB_ASTEROIDE = 6;
    public static int TAILLE_MAX_ASTEROIDE = 100;
    public static int TAILLE_MIN_ASTEROIDE = 20;
    public static int VITESSE_MIN_ASTEROIDE = 5;
    public static int VITESSE_MAX_ASTEROIDE = 15;
    /**
     * Boss damage before division by its level, see BossMuta.prendDegat.
     */
    public static int DEGAT_JOUEUR = 5;


    //STAT BOSS
    public static final int MOVE_BOSS = 7;
    public static final int DISTANCE = 17;

    //cration ecran
    /**Largueur Ecran**/
    public static int WIDTH_SCREEN;
    /**Hauteur Ecran**/
    public static int HEIGHT_SCREEN;




}
