/*
 * Loads one level's asteroid settings from the niveau.json asset and writes them into the static
 * fields of Constante. Asteroids read those fields when they are constructed, so this has to run
 * before they are created. If the file cannot be read, the index has no entry or a key is missing,
 * the exception is printed and the fields keep their earlier values.
 */
package com.main.space_runner.Gestionnaire;

import android.content.Context;
import android.util.Log;

import com.main.space_runner.Constante;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GestionnaireNiveau {
    String json;


    public GestionnaireNiveau(Context c,int niveau) {
        Log.d("testpers", "------------------");
        try {
            InputStream is = c.getAssets().open("niveau.json");
            int size = is.available();


        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();

        this.json = new String(buffer, StandardCharsets.UTF_8);
        // The file holds a JSON array indexed from zero, so niveau 0 picks the first object.
        JSONObject jsonObject = new JSONArray(json).getJSONObject(niveau);

            Constante.NB_ASTEROIDE = jsonObject.getInt("nbAste");
            Log.d("testpers","objet="+jsonObject.getInt("nbAste"));
            Log.d("testpers","nbAstero="+Constante.NB_ASTEROIDE);
            Constante.VITESSE_MIN_ASTEROIDE = jsonObject.getInt("vMIn");
            Constante.VITESSE_MAX_ASTEROIDE = jsonObject.getInt("vMax");
            Constante.TAILLE_MIN_ASTEROIDE = jsonObject.getInt("tMin");
            Constante.TAILLE_MAX_ASTEROIDE = jsonObject.getInt("tMax");


    } catch (IOException | JSONException e) {
        e.printStackTrace();
    }

}
}
