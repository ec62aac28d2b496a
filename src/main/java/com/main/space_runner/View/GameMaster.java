/*
 * A custom View runs the game loop: each draw() call paints a frame, moves the game forward, and
 * posts invalidate through a Handler 10 ms later, so the loop keeps going. While run is true it
 * draws the ship, adds Constante.DISTANCE per frame unless the boss is active, runs the boss once
 * more than 10000 has been covered since the last boss, and checks asteroid collisions. While run
 * is false it only calls the ship's drawInit. A collision stops the run, saves a beaten best score
 * to "gameSetting", and has the Play activity show the game-over panel. Play drives restarts
 * through setDistanceParcouru, the init methods, setAttaqueActive and setRun.
 */
package com.main.space_runner.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.main.space_runner.Constante;
import com.main.space_runner.Gestionnaire.GestionnaireSauvegarde;
import com.main.space_runner.Model.Asteroide;
import com.main.space_runner.Model.BossMuta;
import com.main.space_runner.Model.JetDeBile;
import com.main.space_runner.Model.Missile;
import com.main.space_runner.Model.Vaisseau;
import com.main.space_runner.R;
import com.main.space_runner.View.Activity.Play;

import java.util.ArrayList;

public class GameMaster extends View {

    private Vaisseau vaisseau;
    private ArrayList<Asteroide> arrAsteroide;
    private BossMuta muta;
    /**
     * This guards initAttaque so the missile and bile lists are built once per fight.
     * declancherFinBossMuta clears it on every exit frame, and Play clears it on restart.
     */
    private Boolean isAttaqueActive = false;
    private ArrayList<Missile> arrMissileJoueur;
    private ArrayList<JetDeBile> arrJetDeBile;
    // Activity graphique
    private Play play;

    // distance parcouru par le joueur
    private int distanceParcouru;
    // meilleur score du joueur
    private int bestScore = 0;
    // distance où a été initialiser le dernier boss
    private int distanceDernierBoss = 0;

    // partie en cours
    private boolean run = false;

    /**
     * The store gives the saved best score and the ship skin id, and takes a new best score.
     */
    private GestionnaireSauvegarde gs;

    private final Handler handler;
    /**
     * The runnable is just invalidate, and draw posts it after each frame, so every frame
     * schedules the next.
     */
    private final Runnable runnable;

    public GameMaster(Context context, AttributeSet attrs){
        super(context, attrs);
        gs = new GestionnaireSauvegarde(context, "gameSetting", Context.MODE_PRIVATE);
        // The best score is loaded only when the store is available; otherwise it stays 0.
        if(gs.getSharedPreferences()!= null){
            bestScore = gs.getValueIntSharedPreference("bestScoreSave",0);
            Log.d("bestScoreSave", String.valueOf(bestScore));
        }
        // These init calls read the screen size from Constante, which Play fills in before
        // inflating this view.
        initVaisseau();
        initAsteroide();
        initBossMuta();
        handler = new Handler();
        runnable = this::invalidate;
    }

    public void initVaisseau(){
        vaisseau = new Vaisseau();
        // The ship is a tenth of each screen dimension. For example, on a screen 1920 wide and
        // 1080 high it is 192 by 108, placed at x 192 and y 540 - 54 = 486.
        vaisseau.setHeight(Constante.HEIGHT_SCREEN/10);
        vaisseau.setWidth(Constante.WIDTH_SCREEN/10);
        vaisseau.setX((float) Constante.WIDTH_SCREEN/10);
        vaisseau.setY((float) Constante.HEIGHT_SCREEN /2-vaisseau.getHeight()/2);
        ArrayList<Bitmap> arrBm = new ArrayList<>();
        // A stored 3, which is also the default when nothing is stored, selects vaisseau1; any
        // other value is decoded directly as a drawable resource id.
        int id = gs.getValueIntSharedPreference("skinSelected",3);
        if(id==3) {
            arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.vaisseau1));
        }else{
            arrBm.add(BitmapFactory.decodeResource(getResources(), id));
        }
        vaisseau.setListAnnimation(arrBm);
    }

    public void initBossMuta(){
        Log.d("testBoss", "init");
        muta = new BossMuta();
        muta.setHeight(Constante.HEIGHT_SCREEN / 3);
        muta.setWidth(Constante.WIDTH_SCREEN / 3);
        // The boss starts at x equal to the screen width, just past the right edge, and is centred
        // vertically. With a height of 1080 it is 360 high, at y 540 - 180 = 360.
        muta.setX(Constante.WIDTH_SCREEN);
        muta.setY((Constante.HEIGHT_SCREEN >> 1) - (muta.getHeight() >> 1));
        ArrayList<Bitmap> arrBm = new ArrayList<>();
        // The eight frames run muta1 to muta5 and back down to muta2, so stepping through them in
        // order and wrapping around goes up and then back down.
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta1));
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta2));
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta3));
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta4));
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta5));
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta4));
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta3));
        arrBm.add(BitmapFactory.decodeResource(getResources(), R.drawable.muta2));
        muta.setListAnnimation(arrBm);
    }

    public void initAsteroide(){
        arrAsteroide = new ArrayList<>();
        // Exactly NB_ASTEROIDE asteroids are created; colisionAsteroide recycles these same
        // objects instead of adding new ones.
        for (int i = 0; i < Constante.NB_ASTEROIDE; i++) {
            arrAsteroide.add(new Asteroide());
            arrAsteroide.get(arrAsteroide.size() - 1).setBm(BitmapFactory.decodeResource(getResources(), R.drawable.asteroide1));
        }
    }

    public void initAttaque(){
        arrMissileJoueur = new ArrayList<>();
        // Each attack list starts with one item: a missile at the ship's position and a bile jet
        // leaving from the boss's x at the ship's current y. More are added while these travel.
        arrMissileJoueur.add(new Missile(vaisseau.getX(), vaisseau.getY()));
        arrMissileJoueur.get(arrMissileJoueur.size()-1).setBm(BitmapFactory.decodeResource(getResources(), R.drawable.missile));
        arrJetDeBile = new ArrayList<>();
        arrJetDeBile.add(new JetDeBile(muta.getX(), vaisseau.getY(), muta));
        arrJetDeBile.get(arrJetDeBile.size()-1).setBmMatrixed(BitmapFactory.decodeResource(getResources(), R.drawable.attack_muta));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(run) {
            vaisseau.draw(canvas);
            // on declanche le boss si (distanceParcouru - distanceDernierBoss > 10 000)
            if(distanceParcouru - distanceDernierBoss > 10000){
                boss(canvas);
            }
            if(!muta.isBossAcitve()) {
                addDistanceParcouru(Constante.DISTANCE);
                play.setDistanceParcouru(distanceParcouru + "m");
            }
            colisionAsteroide(canvas);
        }else {
            vaisseau.drawInit(canvas);
        }
        // This is posted even when run is false, so the idle ship keeps being redrawn and a later
        // setRun(true) takes effect on the next frame.
        handler.postDelayed(runnable, 10L);
    }

    private void boss(Canvas canvas){
        // Above 5 PV the boss is arriving or fighting; at 5 or below it runs the exit phase, which
        // also stops the attacks.
        if(muta.getPv()>5){
            declancherDebutBossMuta(canvas);
        }else{
            declancherFinBossMuta(canvas);
        }
    }

    private void declancherDebutBossMuta(Canvas canvas){
        // While the boss's x is greater than WIDTH_SCREEN - 600 (1320 on a 1920-wide screen) it is
        // only arriving. Once it reaches that line, the fight phase runs every frame.
        if(muta.getX() > Constante.WIDTH_SCREEN - 600){
            muta.setArrive(true);
            muta.setBossAcitve(true);
        }else{
            muta.setArrive(false);
            // On the first fight frame the PV bar is shown and the missile and bile lists are
            // built; later frames skip this until the flag is cleared.
            if(!isAttaqueActive) {
                isAttaqueActive = true;
                play.affichageBoss(View.VISIBLE);
                initAttaque();
            }
            drawAttaqueVaisseau(canvas);
            // Bile jets are drawn and checked only when muta.getNiveau() is above 1.
            if(muta.getNiveau()>1){
                drawAttaqueBoss(canvas);
            }
        }
        muta.draw(canvas);
    }

    private void declancherFinBossMuta(Canvas canvas){
        // The boss keeps leaving until its x reaches WIDTH_SCREEN plus half its width. It is then
        // switched off, levelled up and reset, and distanceDernierBoss takes the current distance,
        // so the next boss comes more than 10000 later.
        if(muta.getX()<Constante.WIDTH_SCREEN + muta.getWidth()/2f){
            muta.setPart(true);
        }else{
            Log.d("testBoss3", "fin");
            muta.setPart(false);
            muta.setBossAcitve(false);
            muta.lvlUp();
            muta.resetBoss();
            play.affichageBoss(View.INVISIBLE);
            play.actualiserBarrePv();
            distanceDernierBoss = distanceParcouru;
        }
        // This is cleared on every exit frame, so the next fight rebuilds the attack lists in
        // declancherDebutBossMuta.
        isAttaqueActive = false;
        muta.draw(canvas);
    }

    public void drawAttaqueVaisseau(Canvas canvas){
        for(int i=0; i< arrMissileJoueur.size();i++){
            Missile missile = arrMissileJoueur.get(i);
            missile.draw(canvas);
            if(muta.getRect().intersect(missile.getRect())){
                Log.d("itbox","touché"+ muta.getNiveau());
                muta.prendDegat();
                play.actualiserBarrePv();
            }
            // A missile is removed once it is past the right edge or touching the boss, and i--
            // keeps the loop from skipping the element that moves into its slot.
            if(missile.getX()>Constante.WIDTH_SCREEN +missile.getWidth() || (missile.getRect().intersect(muta.getRect()))){
                arrMissileJoueur.remove(missile);
                i--;
            }
            // A new missile is fired from the ship whenever a missile is inside a 30-pixel window
            // starting at mid-screen, for example x from 960 up to 990 on a 1920-wide screen.
            if(Constante.WIDTH_SCREEN/2f<= missile.getX() && missile.getX()<Constante.WIDTH_SCREEN/2f+30F) {
                arrMissileJoueur.add(new Missile(vaisseau.getX(), vaisseau.getY()));
                arrMissileJoueur.get(arrMissileJoueur.size()-1).setBm(BitmapFactory.decodeResource(getResources(), R.drawable.missile));
            }
        }
    }

    public void drawAttaqueBoss(Canvas canvas){
        for(int i = 0; i< arrJetDeBile.size(); i++){
            JetDeBile bile = arrJetDeBile.get(i);
            bile.draw(canvas);
            if(vaisseau.getRect().intersect(bile.getRect())){
                collision();
            }
            // A bile jet that reaches x 0 or less is swapped for a new one from the boss's x at
            // the ship's current y, so each jet aims at where the ship is at that moment.
            if(bile.getX()<=0){
                Log.d("testAttaqueBoss", "dois creer un nouveau jet de bile"+ muta.getX());
                arrJetDeBile.add(new JetDeBile(muta.getX(), vaisseau.getY(), muta));
                arrJetDeBile.get(arrJetDeBile.size()-1).setBmMatrixed(BitmapFactory.decodeResource(getResources(), R.drawable.attack_muta));
                arrJetDeBile.remove(bile);
            }
        }
    }

    /**
     * draw calls this once per running frame while no boss is active, with Constante.DISTANCE.
     */
    public void addDistanceParcouru(int distanceParcouruParFrame) {
        this.distanceParcouru +=  distanceParcouruParFrame;
    }

    public void colisionAsteroide(Canvas canvas) {
        // Each asteroid is tested against the ship, then recycled once it is wholly past the left
        // edge (x below minus its width): it moves to the right edge with a new random y, speed
        // and height and a fresh bitmap.
        for (int i = 0; i < Constante.NB_ASTEROIDE; i++) {
            if (vaisseau.getRect().intersect(arrAsteroide.get(i).getRect())) {
                collision();
            }
            Asteroide asteroide = arrAsteroide.get(i);
            if (asteroide.getX() < -asteroide.getWidth()) {
                asteroide.setX(Constante.WIDTH_SCREEN);
                asteroide.randomYDepart();
                asteroide.setRandomVitesseDep();
                asteroide.setHeight();
                asteroide.setBm(BitmapFactory.decodeResource(getResources(), R.drawable.asteroide1));
            }
            asteroide.draw(canvas);
        }
    }

    public void collision(){
        // run must be false before afficherGameOver, which only fills in the scores while
        // isArrete() is true. The best score is saved only when it is beaten.
        run = false;
        if (distanceParcouru > bestScore) {
            bestScore = distanceParcouru;
            gs.editorPutInt("bestScoreSave", bestScore);
        }
        play.affichageBoss(View.INVISIBLE);
        play.afficherGameOver(View.VISIBLE);
    }

    // getters & setters

    public Vaisseau getVaisseau() {
        return this.vaisseau;
    }

    public void setRun(boolean b){
        this.run=b;
    }

    public boolean isArrete(){
        return !run;
    }

    public int getDistanceParcouru() {
        return distanceParcouru;
    }

    /**
     * Both counters are set, so the boss trigger measures from this distance; Play passes 0 on
     * restart.
     */
    public void setDistanceParcouru(int distance) {
        this.distanceParcouru = distance;
        this.distanceDernierBoss = distance;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setPlay(Play play){
        this.play = play;
    }

    /**
     * Play casts this float to an int for the progress bar.
     */
    public float getPvBoss(){
        return muta.getPv();
    }

    public void setAttaqueActive(Boolean b){
        isAttaqueActive = b;
    }
}
