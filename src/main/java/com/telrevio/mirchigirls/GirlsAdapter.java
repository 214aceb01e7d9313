/*
 * Displays a list of profile entries, each held as an Object whose string form is JSON with a name
 * key and, for the photo, an image key. Binding reparses that text, shows the name and loads the
 * photo with Picasso from a fixed address built from the image value. Tapping a row opens
 * MainProfile with the entry's string form in the "array" extra.
 */
package com.telrevio.mirchigirls;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevio.mirchigirls.Retro.MainProfile;
import com.onsport.blizkhan.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class GirlsAdapter extends RecyclerView.Adapter<GirlsAdapter.GirlViewHolder> {

    ArrayList<Object> girls;
    Context context;

    public GirlsAdapter(ArrayList<Object> girls, Context context) {
        this.girls = girls;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return girls.size();
    }

    @Override
    public void onBindViewHolder(GirlViewHolder holder, int position) {
        JSONObject object=null;
        try {
            // String.valueOf suits the JSONObject items that ListFragment adds, because their
            // toString returns their JSON text.
            object=new JSONObject(String.valueOf(girls.get(position)));
            try {
                holder.nameText.setText(object.getString("name"));
                // The image value becomes the file name with a .jpg suffix; for example, "abc"
                // loads abc.jpg.
                Picasso.get().load("http://media.example/images/"+object.getString("image")+".jpg").into(holder.photo);
            }catch (Exception e){
                // If either key is missing, the name falls back to "Name not found" and no photo
                // is loaded.
                holder.nameText.setText(object.optString("name", "Name not found"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public GirlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.list_item,parent,false);
        return new GirlViewHolder(view);
    }

    class GirlViewHolder extends RecyclerView.ViewHolder{

        public GirlViewHolder(View itemView) {

            super(itemView);
            photo = itemView.findViewById(R.id.circleImageView);
            nameText = itemView.findViewById(R.id.name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, not the position
                    // it was bound with.
                    context.startActivity(new Intent(context, MainProfile.class).putExtra("array",girls.get(getAdapterPosition()).toString()));
                }
            });
        }
        CircleImageView photo;
        TextView nameText;

    }

}
