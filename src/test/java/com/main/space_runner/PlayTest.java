/*
 * Robolectric tests of a run. Each launches Play with a level extra, finds the GameMaster view and
 * steps it by calling draw on a bare Canvas, one call per frame. Touches reach the up, down,
 * replay and menu buttons as raw press and release events. Private game state such as the asteroid
 * list, boss and bile list is read by reflection through champ. Before each test the shadow media
 * player is given a music length and a listener that records every player made.
 */
package com.main.space_runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.main.space_runner.Gestionnaire.GestionnaireSauvegarde;
import com.main.space_runner.Model.Asteroide;
import com.main.space_runner.Model.BossMuta;
import com.main.space_runner.Model.Vaisseau;
import com.main.space_runner.View.Activity.Play;
import com.main.space_runner.View.Fragment.GameOverFrag;
import com.main.space_runner.View.Fragment.PvBarFrag;
import com.main.space_runner.View.GameMaster;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** A run, game over, replay, boss fight, tilt control and music. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * A Canvas with no backing bitmap; Robolectric records what is drawn on it, and the tests read
     * that through its shadow description.
     */
    private final Canvas ecran = new Canvas();
    /**
     * Every MediaPlayer created during the test, added by the create listener set in preparer.
     */
    private final List<MediaPlayer> lecteurs = new ArrayList<>();
    private GestionnaireSauvegarde prefs;
    private ActivityController<Play> controleur;
    private Play play;
    private GameMaster jeu;

    /** Reads a private field, for what the game keeps to itself. */
    static Object champ(Object o, String nom) throws Exception {
        // Walks up from the object's class to Object, because a field may be declared by a
        // superclass; the first class declaring the name wins, and NoSuchFieldException is thrown
        // only after all of them fail.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nom);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the parent class
            }
        }
        throw new NoSuchFieldException(nom);
    }

    @Before
    public void preparer() {
        // The phone's part: the host gives the music's length, and hands over each player made.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Set before each test so musiqueSuitLaPartie can count players; JUnit makes a new test
        // instance, and so a new empty list, for every test.
        ShadowMediaPlayer.setCreateListener((lecteur, ombre) -> lecteurs.add(lecteur));
        // Mode 0 is private mode, on the same "gameSetting" file whose values Play reads.
        prefs = new GestionnaireSauvegarde(RuntimeEnvironment.getApplication(), "gameSetting", 0);
    }

    private void lancer(int niveau) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Play.class).putExtra("niveau", niveau);
        controleur = Robolectric.buildActivity(Play.class, intent).setup();
        play = controleur.get();
        jeu = play.findViewById(R.id.gameView1);
    }

    private View vue(int id) {
        return play.findViewById(id);
    }

    private String texte(int id) {
        return ((TextView) vue(id)).getText().toString();
    }

    private static void toucher(View v, int action) {
        // One event at (1, 1) with zero times; the game buttons act on press and release, so
        // ACTION_DOWN holds a button and ACTION_UP lets go.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Each draw call is one game frame, in which movement, collisions and distance
            // advance.
            jeu.draw(ecran);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Asteroide> asteroides() throws Exception {
        return (List<Asteroide>) champ(jeu, "arrAsteroide");
    }

    /** Puts the first asteroid on the ship, so that the next frame ends the run. */
    private void heurter() throws Exception {
        // Giving the asteroid the ship's top-left corner makes their rects overlap whatever their
        // sizes, so the single frame that follows ends the run.
        Asteroide asteroide = asteroides().get(0);
        asteroide.setX(jeu.getVaisseau().getX());
        asteroide.setY(jeu.getVaisseau().getY());
        frames(1);
    }

    @Test
    public void unePartieBougeLeVaisseauEtLesAsteroides() throws Exception {
        lancer(1);
        Vaisseau vaisseau = jeu.getVaisseau();
        float y = vaisseau.getY();
        toucher(vue(R.id.buttonUP), MotionEvent.ACTION_DOWN);
        frames(3);
        // Before start, a held button does not move the ship, and the ship is drawn with the
        // default vaisseau1 image.
        assertEquals("before start the ship stays", y, vaisseau.getY(), 0f);
        assertTrue(shadowOf(ecran).getDescription().contains("vaisseau1"));

        vue(R.id.startButton).performClick();
        assertEquals(View.INVISIBLE, vue(R.id.startButton).getVisibility());
        List<Asteroide> asteroides = asteroides();
        Asteroide sorti = asteroides.get(0);
        // One pixel past fully off the left edge, so the next frame must recycle it.
        sorti.setX(-sorti.getWidth() - 1);
        float x = asteroides.get(1).getX();
        frames(1);
        assertEquals(y - Constante.MOVE, vaisseau.getY(), 0f);
        // One frame adds 17 m; the three frames before start added nothing.
        assertEquals("17m", texte(R.id.textDistance));
        assertTrue(asteroides.get(1).getX() < x);
        assertTrue("recycled at the right edge", sorti.getX() > Constante.WIDTH_SCREEN / 2f);
        // After recycling, the bitmap width must equal the asteroid's width, which may have
        // changed.
        assertEquals("drawn at its new size", sorti.getWidth(), sorti.getBm().getWidth());

        toucher(vue(R.id.buttonUP), MotionEvent.ACTION_UP);
        toucher(vue(R.id.buttonDown), MotionEvent.ACTION_DOWN);
        frames(2);
        // Two frames down from y - MOVE end at y + MOVE, and three frames in all give 3 × 17 = 51
        // m.
        assertEquals(y + Constante.MOVE, vaisseau.getY(), 0f);
        assertEquals("51m", texte(R.id.textDistance));

        // the fragments can also be added to a container through the fragment manager
        PvBarFrag barre = new PvBarFrag();
        // commitNow attaches both fragments at once so the bar's view exists for the check; a new
        // bar starts full at 100.
        play.getSupportFragmentManager().beginTransaction().add(android.R.id.content, barre)
                .add(android.R.id.content, new GameOverFrag()).commitNow();
        assertEquals(100, ((ProgressBar) barre.requireView().findViewById(R.id.pvBar)).getProgress());
    }

    @Test
    public void leVaisseauResteDansLEcran() {
        lancer(1);
        // Set after launch and before start, so that no collision ends the run during the 200
        // frames below.
        Constante.NB_ASTEROIDE = 0;
        vue(R.id.startButton).performClick();
        toucher(vue(R.id.buttonUP), MotionEvent.ACTION_DOWN);
        // 100 MOVE steps reach the top, where Vaisseau.draw clamps y at 0; the next 100 reach the
        // bottom clamp.
        frames(100);
        assertEquals(0f, jeu.getVaisseau().getY(), 0f);
        toucher(vue(R.id.buttonUP), MotionEvent.ACTION_UP);
        toucher(vue(R.id.buttonDown), MotionEvent.ACTION_DOWN);
        frames(100);
        assertEquals(Constante.HEIGHT_SCREEN - jeu.getVaisseau().getHeight(), jeu.getVaisseau().getY(), 0f);
    }

    @Test
    public void gameOverGardeLeMeilleurScore() throws Exception {
        lancer(1);
        vue(R.id.startButton).performClick();
        frames(10);
        heurter();
        assertTrue("the run is stopped", jeu.isArrete());
        assertEquals(View.VISIBLE, vue(R.id.txt_gameOver).getVisibility());
        assertEquals(View.VISIBLE, vue(R.id.buttonReJouer).getVisibility());
        // The score is the distance: ten frames plus the colliding one make 11 × 17 = 187.
        assertEquals("187", texte(R.id.score));
        assertEquals("Meilleur score : 187", texte(R.id.bestScore));
        assertEquals(187, prefs.getValueIntSharedPreference("bestScoreSave", 0));

        // a lower score in the next Play keeps the best one
        lancer(1);
        assertEquals(View.INVISIBLE, vue(R.id.txt_gameOver).getVisibility());
        vue(R.id.startButton).performClick();
        heurter();
        // The second run lasts one frame, 17, so the saved best of 187 stays.
        assertEquals("17", texte(R.id.score));
        assertEquals("Meilleur score : 187", texte(R.id.bestScore));
        assertEquals(187, prefs.getValueIntSharedPreference("bestScoreSave", 0));
    }

    @Test
    public void rejouerPuisMenu() throws Exception {
        lancer(0);
        vue(R.id.startButton).performClick();
        toucher(vue(R.id.buttonDown), MotionEvent.ACTION_DOWN);
        frames(5);
        heurter();
        // Start height that replay must restore: the screen middle less half the ship's height,
        // that half taken by integer division.
        float yDepart = (float) Constante.HEIGHT_SCREEN / 2 - jeu.getVaisseau().getHeight() / 2;
        Object boss = champ(jeu, "muta");

        // Replay acts on the press alone and resets the run: distance zero, ship back at its start
        // height, a new boss object and every asteroid at the right edge.
        toucher(vue(R.id.buttonReJouer), MotionEvent.ACTION_DOWN);
        assertFalse("running again", jeu.isArrete());
        assertEquals(0, jeu.getDistanceParcouru());
        assertEquals(View.INVISIBLE, vue(R.id.txt_gameOver).getVisibility());
        assertEquals(yDepart, jeu.getVaisseau().getY(), 0f);
        assertNotEquals(boss, champ(jeu, "muta"));
        for (Asteroide a : asteroides()) {
            assertEquals(Constante.WIDTH_SCREEN, a.getX(), 0f);
        }
        frames(1);
        assertEquals("17m", texte(R.id.textDistance));

        heurter();
        toucher(vue(R.id.buttonMenu), MotionEvent.ACTION_DOWN);
        assertTrue(play.isFinishing());
    }

    /**
     * Runs on a 1920×1080 dp landscape screen, with asteroids zeroed so only the boss can end the
     * run.
     */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land")
    public void combatDeBoss() throws Exception {
        lancer(1);
        Constante.NB_ASTEROIDE = 0;
        vue(R.id.startButton).performClick();
        // Pushes the distance past 10000 m, which brings the boss in on the next frame.
        jeu.addDistanceParcouru(10001);
        BossMuta boss = (BossMuta) champ(jeu, "muta");
        ProgressBar barre = (ProgressBar) vue(R.id.pvBar);
        View affichageBoss = vue(R.id.fragmentPvBar);

        frames(1);
        assertTrue("the boss comes in from the right", boss.getX() < Constante.WIDTH_SCREEN);
        int distance = jeu.getDistanceParcouru();
        int n = 0;
        // The shared counter n caps all three waits at 2000 frames in total, so a boss that never
        // weakens fails the asserts instead of hanging.
        while (boss.getPv() > 5 && n++ < 2000) {
            frames(1);
        }
        // While the fight lasts, the distance stays frozen, its text is hidden and the bar shows
        // the boss's pv cut to an int.
        assertEquals("the distance waits for the boss", distance, jeu.getDistanceParcouru());
        assertEquals(View.VISIBLE, affichageBoss.getVisibility());
        assertEquals(View.INVISIBLE, vue(R.id.textDistance).getVisibility());
        assertEquals((int) boss.getPv(), barre.getProgress());
        assertFalse("a level 1 boss does not shoot", jeu.isArrete());

        // Once the bar hides the fight is over: the boss is level 2 with full pv, and distance
        // resumes at 34 a frame.
        while (affichageBoss.getVisibility() == View.VISIBLE && n++ < 2000) {
            frames(1);
        }
        assertEquals(View.VISIBLE, vue(R.id.textDistance).getVisibility());
        assertEquals(2, boss.getNiveau());
        assertEquals(100, barre.getProgress());
        frames(1);
        assertEquals(distance + 34, jeu.getDistanceParcouru());
        assertEquals((distance + 34) + "m", texte(R.id.textDistance));

        // With the 34 from the last frame this makes 10000 m since the fight; the next frame puts
        // the boss back at the right edge, and the one after moves it in.
        jeu.addDistanceParcouru(10000 - 34);
        frames(1);
        assertEquals("next boss comes past 10000 m more", Constante.WIDTH_SCREEN, boss.getX(), 0f);
        frames(1);
        assertTrue(boss.getX() < Constante.WIDTH_SCREEN);
        // Waits until the run stops, after which the bile list must hold at least one shot.
        while (!jeu.isArrete() && n++ < 2000) {
            frames(1);
        }
        assertTrue("the level 2 boss's bile ends the run", jeu.isArrete());
        assertFalse(((List<?>) champ(jeu, "arrJetDeBile")).isEmpty());
        assertEquals(View.VISIBLE, vue(R.id.txt_gameOver).getVisibility());
    }

    @Test
    public void degatsEtAnimationDuBoss() {
        // A bare boss with no game around it, and three bitmaps 5, 6 and 7 pixels wide.
        BossMuta boss = new BossMuta();
        boss.setWidth(10);
        boss.setHeight(10);
        ArrayList<Bitmap> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            images.add(Bitmap.createBitmap(5 + i, 5, Bitmap.Config.ARGB_8888));
        }
        boss.setListAnnimation(images);
        List<Bitmap> vues = new ArrayList<>();
        // Each getBm call steps the animation: calls 1, 2, 5 and 8 return images 0, 1, 2 and 0
        // again.
        for (int i = 0; i < 9; i++) {
            vues.add(boss.getBm());
        }
        assertEquals(images.get(0), vues.get(1));
        assertEquals(images.get(1), vues.get(2));
        assertEquals(images.get(2), vues.get(5));
        assertEquals(images.get(0), vues.get(8));

        boss.prendDegat();
        // Damage is 5 at level 1 and 2.5 at level 2, that is 5 divided by the level; at level 7
        // the quotient is below 1 and the loss is 1.
        assertEquals(95f, boss.getPv(), 0f);
        boss.lvlUp();
        boss.prendDegat();
        assertEquals(92.5f, boss.getPv(), 0f);
        for (int i = 0; i < 5; i++) {
            boss.lvlUp();
        }
        boss.prendDegat();
        assertEquals("never less than 1", 91.5f, boss.getPv(), 0f);
    }

    @Test
    public void accelerometrePiloteLeVaisseau() {
        // The setting is stored and the sensor added before launch, since both are needed for Play
        // to hide the buttons.
        prefs.editorPutBool("acceleroMetreIsAcitvated", true);
        SensorManager capteurs = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelero = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(capteurs).addSensor(accelero);
        lancer(1);
        assertEquals(View.INVISIBLE, vue(R.id.buttonUP).getVisibility());
        assertEquals(View.INVISIBLE, vue(R.id.buttonDown).getVisibility());
        vue(R.id.startButton).performClick();
        Vaisseau vaisseau = jeu.getVaisseau();
        float y = vaisseau.getY();

        // The first event sets the neutral tilt; the second, with x at -3, reads as tilted up.
        incliner(capteurs, accelero, 0f, 9.81f);
        incliner(capteurs, accelero, -3f, 9f);
        frames(1);
        assertEquals("tilted up", y - Constante.MOVE, vaisseau.getY(), 0f);
        // An x of 0.5 from neutral moves nothing, so the ship keeps its place.
        incliner(capteurs, accelero, 0.5f, 9.81f);
        frames(1);
        assertEquals("neutral", y - Constante.MOVE, vaisseau.getY(), 0f);
        incliner(capteurs, accelero, 3f, 9f);
        frames(1);
        assertEquals("tilted down", y, vaisseau.getY(), 0f);

        // resume takes the neutral tilt again: the first tilt after it is the new neutral
        controleur.pause().resume();
        // After pause and resume this event becomes the new neutral, so it moves nothing.
        incliner(capteurs, accelero, -3f, 9f);
        frames(1);
        assertEquals(y, vaisseau.getY(), 0f);
        // face down, the same tilt steers the other way
        controleur.pause().resume();
        // With z negative, face down, the same x of -3 steers down.
        incliner(capteurs, accelero, 0f, -9.81f);
        incliner(capteurs, accelero, -3f, -9f);
        frames(1);
        assertEquals(y + Constante.MOVE, vaisseau.getY(), 0f);
    }

    private static void incliner(SensorManager capteurs, Sensor accelero, float x, float z) {
        shadowOf(capteurs).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelero)
                .setValues(new float[]{x, 0f, z}).setTimestamp(1L).build());
    }

    @Test
    public void sansCapteurLesBoutonsRestent() {
        prefs.editorPutBool("acceleroMetreIsAcitvated", true);
        // The setting is on but no accelerometer is registered with the shadow sensor manager, so
        // the buttons stay.
        lancer(1);
        assertEquals(View.VISIBLE, vue(R.id.buttonUP).getVisibility());
        assertEquals(View.VISIBLE, vue(R.id.buttonDown).getVisibility());
    }

    @Test
    public void musiqueSuitLaPartie() {
        lancer(1);
        // One looping player, started at launch, then paused and restarted along with the
        // activity.
        assertEquals(1, lecteurs.size());
        MediaPlayer lecteur = lecteurs.get(0);
        assertTrue(lecteur.isLooping());
        assertTrue(lecteur.isPlaying());
        controleur.pause();
        assertFalse(lecteur.isPlaying());
        controleur.resume();
        assertTrue(lecteur.isPlaying());

        prefs.editorPutBool("volumeIsActivated", false);
        lancer(1);
        // With volume off the second launch makes no player, so the count stays at 1.
        assertEquals("no player with sound off", 1, lecteurs.size());
    }
}
