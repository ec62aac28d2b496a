/*
 * Supplies list rows for a set of ship skins: each row shows the ship's image and name, and reuses
 * a recycled row view when the list passes one in.
 */
package com.main.space_runner.Gestionnaire;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.space_runner.Model.Vaisseau;
import com.main.space_runner.R;

import java.util.ArrayList;

public class AdaptateurSkin extends ArrayAdapter<Vaisseau> {
    private final Context _context;
    private ArrayList<Vaisseau> vaisseau;

    public AdaptateurSkin(Context context, int resource, ArrayList<Vaisseau> vaisseau) {
        super(context, resource, vaisseau);
        this._context = context;
        this.vaisseau = vaisseau;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the view
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. Passing false keeps the
            // list in charge of attaching the row to its parent.
            convertView = ((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.fragment_skin_vaisseau, parent, false);
        }

        ImageView imgVaisseau = convertView.findViewById(R.id.imageVaisseau);   // Recuperation de l'image réference dans XML
        imgVaisseau.setBackgroundResource(vaisseau.get(position).getImage());
        TextView text = convertView.findViewById(R.id.nomVaisseau);
        Log.d("testAdapteteur",vaisseau.get(position).getNom());
        text.setText(vaisseau.get(position).getNom());
        // The tag carries the same name as the text, so code that gets only the view can still
        // read which ship the row stands for.
        text.setTag(vaisseau.get(position).getNom());

        return convertView;
    }


}
