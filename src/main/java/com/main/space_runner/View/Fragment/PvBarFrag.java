package com.main.space_runner.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.main.space_runner.R;

/**
 * Fragment holding the boss health bar.
 */
public class PvBarFrag extends Fragment {

    private ProgressBar pvBoss;

    //Créer le fragment pour sa presentation
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        //Gère la présentation de ce fragment
        View view = inflater.inflate(R.layout.fragment_pv_bar, container, false);

        pvBoss=view.findViewById(R.id.pvBar);
        // Starts the bar full, since 100 is the ProgressBar default maximum unless the layout sets
        // another.
        pvBoss.setProgress(100);

        //Renvoie la presentation
        return view;
    }

}
