/*
 * Robolectric tests that drive the app from its launcher entry. The menu must show its four
 * buttons, and the play button swaps in a level choice that the back button, a back press and a
 * saved state all handle. Quit finishes the menu, and each level button starts Play with its index
 * as "niveau". lancer is shared with ReglagesTest, which opens the other screens the same way.
 */
package com.main.space_runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import com.main.space_runner.View.Activity.Menu;
import com.main.space_runner.View.Activity.Play;
import com.main.space_runner.View.GameMaster;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Start, menu and level select, level start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Starts the activity that the manifest's launcher intent names, as Android does. */
    static ActivityController<Activity> lancer() throws Exception {
        // Resolves the launcher activity through the package manager rather than naming Menu, so
        // the test also checks what the manifest declares.
        Intent lanceur = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lanceur, 0);
        assertNotNull("no launcher activity", info);
        @SuppressWarnings("unchecked")
        Class<Activity> classe = (Class<Activity>) Class.forName(info.activityInfo.name);
        // The intent gets its resolved component before building, and setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(classe, lanceur.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
    }

    @Test
    public void lanceurOuvreLeMenu() throws Exception {
        Activity menu = lancer().get();
        assertTrue(menu instanceof Menu);
        for (int id : new int[]{R.id.buttonJouer, R.id.buttonSkin, R.id.buttonOption, R.id.buttonQuitter}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        System.out.println("Space Runner a demarre : " + menu.getClass().getSimpleName() + " affiche Jouer, Vaisseaux, Options, Quitter");
    }

    @Test
    public void jouerRetourEtQuitter() throws Exception {
        ActivityController<Activity> controleur = lancer();
        Activity menu = controleur.get();
        menu.findViewById(R.id.buttonJouer).performClick();
        assertNotNull(menu.findViewById(R.id.difficile));
        menu.findViewById(R.id.buttonRetour).performClick();
        assertNotNull(menu.findViewById(R.id.buttonJouer));

        menu.findViewById(R.id.buttonJouer).performClick();
        // A back press while the levels are shown must return to the four buttons, not finish the
        // menu; idling the main looper runs anything the press posted before the check.
        menu.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(menu.findViewById(R.id.buttonJouer));
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.buttonJouer).performClick();
        Bundle etat = new Bundle();
        // State is saved while the levels are shown, and a fresh Menu built from that bundle must
        // show them again.
        controleur.saveInstanceState(etat);
        Activity recree = Robolectric.buildActivity(Menu.class).setup(etat).get();
        assertNotNull(recree.findViewById(R.id.normal));

        menu.findViewById(R.id.buttonRetour).performClick();
        menu.findViewById(R.id.buttonQuitter).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void chaqueNiveauLanceSaPartie() throws Exception {
        // Gives every shadow media player a 200 ms length and no preparation delay, so Play can
        // prepare its music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Activity menu = lancer().get();
        menu.findViewById(R.id.buttonJouer).performClick();
        int[] boutons = {R.id.facile, R.id.normal, R.id.difficile};
        int[] asteroides = new int[3];
        int[] vitesses = new int[3];
        for (int niveau = 0; niveau < 3; niveau++) {
            menu.findViewById(boutons[niveau]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(Play.class.getName(), intent.getComponent().getClassName());
            assertEquals(niveau, intent.getIntExtra("niveau", -1));
            Play play = Robolectric.buildActivity(Play.class, intent).setup().get();
            GameMaster jeu = play.findViewById(R.id.gameView1);
            asteroides[niveau] = ((List<?>) PlayTest.champ(jeu, "arrAsteroide")).size();
            assertEquals(Constante.NB_ASTEROIDE, asteroides[niveau]);
            // Both values are read inside the loop, right after that level's Play is set up,
            // because the asserts show each level writing these shared static fields; read after
            // the loop they would all hold the hard level's values.
            vitesses[niveau] = Constante.VITESSE_MAX_ASTEROIDE;
        }
        // Easy, normal and hard, in that order, must give strictly more asteroids and a strictly
        // higher top speed.
        assertTrue(asteroides[0] < asteroides[1] && asteroides[1] < asteroides[2]);
        assertTrue(vitesses[0] < vitesses[1] && vitesses[1] < vitesses[2]);
    }
}
