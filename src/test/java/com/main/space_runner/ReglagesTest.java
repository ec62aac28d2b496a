/*
 * Robolectric tests of the options and ship screens, each opened from the menu by taking the
 * intent its button starts. On the options screen both toggles flip their icons and saved
 * booleans, and a reopened screen shows the saved state. On the ship screen the list shows three
 * ships, tapping the second saves its drawable id, and the next Play draws the ship with it. The
 * menu button finishes both screens.
 */
package com.main.space_runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.main.space_runner.Gestionnaire.GestionnaireSauvegarde;
import com.main.space_runner.View.Activity.Option;
import com.main.space_runner.View.Activity.Play;
import com.main.space_runner.View.Activity.Skin;
import com.main.space_runner.View.GameMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Options and skins, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class ReglagesTest {

    /**
     * The same "gameSetting" file the screens write, opened in private mode 0.
     */
    private final GestionnaireSauvegarde prefs =
            new GestionnaireSauvegarde(RuntimeEnvironment.getApplication(), "gameSetting", 0);

    private static int icone(Activity a, int id) {
        // Reads the resource id a button's drawable was created from, so icons are checked by
        // resource, not by pixels.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent ouvrir(int bouton) throws Exception {
        Activity menu = MenuTest.lancer().get();
        menu.findViewById(bouton).performClick();
        // Returns the intent the menu started, which each test builds into the target activity.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void optionsBasculentEtSontGardees() throws Exception {
        Intent intent = ouvrir(R.id.buttonOption);
        Option option = Robolectric.buildActivity(Option.class, intent).setup().get();
        assertEquals(R.drawable.accel_icon, icone(option, R.id.buttonAccel));
        assertEquals(R.drawable.volume_on_icon, icone(option, R.id.buttonVolume));

        option.findViewById(R.id.buttonAccel).performClick();
        option.findViewById(R.id.buttonVolume).performClick();
        assertEquals(R.drawable.non_accel_icon, icone(option, R.id.buttonAccel));
        assertEquals(R.drawable.volume_off_icon, icone(option, R.id.buttonVolume));
        // Defaults of true make these asserts show that false was really stored.
        assertFalse(prefs.getValueBoolSharedPreference("acceleroMetreIsAcitvated", true));
        assertFalse(prefs.getValueBoolSharedPreference("volumeIsActivated", true));

        // Same intent, new Option: its icons come from the saved values, not the defaults.
        Option rouverte = Robolectric.buildActivity(Option.class, intent).setup().get();
        assertEquals(R.drawable.non_accel_icon, icone(rouverte, R.id.buttonAccel));
        assertEquals(R.drawable.volume_off_icon, icone(rouverte, R.id.buttonVolume));
        rouverte.findViewById(R.id.buttonAccel).performClick();
        assertEquals(R.drawable.accel_icon, icone(rouverte, R.id.buttonAccel));
        assertTrue(prefs.getValueBoolSharedPreference("acceleroMetreIsAcitvated", false));

        rouverte.findViewById(R.id.buttonMenu).performClick();
        assertTrue(rouverte.isFinishing());
    }

    /** What the next Play's ship is drawn with before start. */
    private static String vaisseauDeLaPartie() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Built without a level extra and never started, then drawn once; the description lists
        // the bitmaps drawn, so the ship's resource name shows.
        GameMaster jeu = Robolectric.buildActivity(Play.class).setup().get().findViewById(R.id.gameView1);
        Canvas ecran = new Canvas();
        jeu.draw(ecran);
        return shadowOf(ecran).getDescription();
    }

    @Test
    public void choisirUnVaisseau() throws Exception {
        assertTrue(vaisseauDeLaPartie().contains("drawable/vaisseau1"));

        Skin skin = Robolectric.buildActivity(Skin.class, ouvrir(R.id.buttonSkin)).setup().get();
        ListView liste = skin.findViewById(R.id.listeVaisseau);
        ListAdapter adaptateur = liste.getAdapter();
        int[] images = {R.drawable.vaisseau1, R.drawable.vaisseau2, R.drawable.vaisseau3};
        assertEquals(images.length, adaptateur.getCount());
        for (int i = 0; i < images.length; i++) {
            View ligne = adaptateur.getView(i, null, liste);
            // Each row's image is its ship's drawable, in list order, and each row has a non-empty
            // name.
            assertEquals(images[i], shadowOf(ligne.findViewById(R.id.imageVaisseau).getBackground()).getCreatedFromResId());
            assertFalse(((TextView) ligne.findViewById(R.id.nomVaisseau)).getText().toString().isEmpty());
        }

        // Clicks position 1, the second ship, whose vaisseau2 id is saved and then used by the
        // next Play.
        liste.performItemClick(null, 1, 1);
        assertEquals(R.drawable.vaisseau2, prefs.getValueIntSharedPreference("skinSelected", 3));
        assertTrue(vaisseauDeLaPartie().contains("drawable/vaisseau2"));

        skin.findViewById(R.id.buttonMenu).performClick();
        assertTrue(skin.isFinishing());
    }
}
