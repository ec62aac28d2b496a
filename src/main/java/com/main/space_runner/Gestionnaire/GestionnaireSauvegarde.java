package com.main.space_runner.Gestionnaire;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Wraps one named SharedPreferences file and exposes typed reads with defaults and single-key
 * writes. Each put opens its own editor and calls apply(), so the value is visible to later reads
 * right away while the disk write finishes in the background.
 */
public class GestionnaireSauvegarde {
    private final SharedPreferences sp;

    public GestionnaireSauvegarde(Context c, String nom, int mode) {
        this.sp = c.getSharedPreferences(nom, mode);
    }

    public SharedPreferences getSharedPreferences() {
        return sp;
    }

    /**
     * Returns defaultVal when the key has never been stored.
     */
    public int getValueIntSharedPreference(String key,int defaultVal){
        return this.sp.getInt(key, defaultVal);
    }

    public void editorPutInt(String key,int values){
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putInt(key,values);
        editor.apply();
    }

    public boolean getValueBoolSharedPreference(String key,boolean defaultVal){
        return this.sp.getBoolean(key,defaultVal);
    }

    public void editorPutBool(String key,boolean val){
        Log.d("etatGyroscope",String.valueOf(val));
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean(key,val);
        editor.apply();
    }
}
