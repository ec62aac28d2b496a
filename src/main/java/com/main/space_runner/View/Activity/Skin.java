/*
 * Builds a full-screen list of three fixed ships, each a name and a drawable id, and shows them
 * through AdaptateurSkin. A tap writes the tapped ship's id to the saved settings, and the menu
 * button closes the screen.
 */
package com.main.space_runner.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.main.space_runner.Gestionnaire.AdaptateurSkin;
import com.main.space_runner.Gestionnaire.GestionnaireSauvegarde;
import com.main.space_runner.Model.Vaisseau;
import com.main.space_runner.R;

import java.util.ArrayList;

/**
 * Skin screen: lists the ships; choosing one stores its drawable id under "skinSelected", which
 * GameMaster.initVaisseau reads.
 */
public class Skin extends AppCompatActivity {

    private GestionnaireSauvegarde gestionnaireSauvegarde;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.skin);

        // Opened on the "gameSetting" file in private mode, so any reader of the chosen skin must
        // open this same file.
        gestionnaireSauvegarde = new GestionnaireSauvegarde(this, "gameSetting", MODE_PRIVATE);

        ArrayList<Vaisseau> listeVaisseau = new ArrayList<>();
        listeVaisseau.add(new Vaisseau("Faucon bleu", R.drawable.vaisseau1));
        listeVaisseau.add(new Vaisseau("Comète verte", R.drawable.vaisseau2));
        listeVaisseau.add(new Vaisseau("Flamme orange", R.drawable.vaisseau3));

        ListView liste = findViewById(R.id.listeVaisseau);
        liste.setAdapter(new AdaptateurSkin(this, R.layout.fragment_skin_vaisseau, listeVaisseau));
        // The tapped position indexes listeVaisseau directly, so the list order must match the
        // adapter's rows; each tap overwrites the previous choice.
        liste.setOnItemClickListener((parent, view, position, id) ->
                gestionnaireSauvegarde.editorPutInt("skinSelected", listeVaisseau.get(position).getImage()));
    }

    public void clicMenu(View view){
        finish();
    }
}
