package com.main.space_runner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.main.space_runner.R;

/**
 * One activity that swaps between the menu and level-select layouts instead of opening another
 * screen.
 */
public class Menu extends AppCompatActivity {

    /**
     * Tracks which layout is shown. It is saved across recreation and checked by finish().
     */
    private boolean selectionneUnNiveau = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is chosen from the bundle because the field itself is back to false after
        // recreation.
        if(savedInstanceState!=null && savedInstanceState.getBoolean("layout")) {
            selectionneUnNiveau = true;
            setContentView(R.layout.level_select);
        }else {
            setContentView(R.layout.menu);
        }
        Log.d("testSave", "onCreate");
    }

    public void clicExit(View v){
        finish();
    }

    public void clicSkin(View v){
        startActivity( new Intent(this, Skin.class));
    }

    public void clicOption(View v){
        startActivity( new Intent(this, Option.class));
    }

    public void clickPlay(View v){
        selectionneUnNiveau = true;
        setContentView(R.layout.level_select);
    }

    public void selecLevel(View v){
        Intent intent = new Intent(this, Play.class);
        // "difficile" gives 2, "normal" gives 1, and any other button gives 0. Play falls back to
        // 1 when the extra is missing.
        switch (v.getId()) {
            case R.id.difficile:
                intent.putExtra("niveau", 2);
                break;
            case R.id.normal:
                intent.putExtra("niveau", 1);
                break;
            default:
                intent.putExtra("niveau", 0);
                break;
        }
        startActivity(intent);
    }

    public void retour(View v){
        selectionneUnNiveau = false;
        setContentView(R.layout.menu);
    }

    /*  ***********************************************************************************************
     *   onSaveInstanceState & OnRestoreInstantState
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d("testSave", "onSaveInstanceState" + selectionneUnNiveau);
        savedInstanceState.putBoolean("layout", selectionneUnNiveau);
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Pas besoin de recuperer le savedInstantState car oncreate le
        // recupere dejas, et oncrate s'appel avant onRestorInstanceState.
        //  Ici cela foctione parce que je me base sur savedInstanceState pour definir
        // mon layout dans oncrate, si cela dependait d'une variable globale
        // comme selectionneUnNiveau , cela n'aurait pas fonctione puisque oncreate n'aurai
        // aps pu le recuppere.
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("testSave", "onRestoreInstanceState");
    }
    /* ***********************************************************************************************/

    // Le retour passe par finish(), qui ramene d'abord de la selection de niveau au menu.
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // Every call to finish(), clicExit included, first brings level-select back to the menu
        // layout. Only a second call closes the activity.
        if (selectionneUnNiveau){
            selectionneUnNiveau = false;
            setContentView(R.layout.menu);
        }else{
            super.finish();
        }
    }
}
