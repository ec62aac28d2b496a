package com.main.space_runner.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.main.space_runner.R;

/**
 * Fragment showing the game-over layout; its start button hides itself when pressed.
 */
public class GameOverFrag extends Fragment {

    //Attributs
    private Button startButtton;

    //Methodes
    //Créer le fragment pour sa presentation
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        //Gère la présentation de ce fragment
        View view = inflater.inflate(R.layout.fragment_game_over, container, false);

        //Gère les listener du bouton
        startButtton = view.findViewById(R.id.startButton);
        startButtton.setOnClickListener((v) ->{
            // Clicking only hides the button; INVISIBLE keeps its layout space, unlike GONE.
            startButtton.setVisibility(View.INVISIBLE);
        });
        //Renvoie la presentation
        return view;
    }
}
