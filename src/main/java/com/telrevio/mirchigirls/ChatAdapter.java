/*
 * Renders the chat list in two bubble layouts. Messages whose author matches the saved user name,
 * ignoring case, use the right layout, and all others use the left layout. The adapter reads the
 * list it is given directly, so the owning activity changes that list and calls
 * notifyDataSetChanged. The view type chosen in getItemViewType decides which holder
 * onCreateViewHolder builds and which cast onBindViewHolder makes.
 */
package com.telrevio.mirchigirls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevio.mirchigirls.Retro.Model.ChatModels;
import com.onsport.blizkhan.R;

import java.util.ArrayList;

class ChatAdapter extends RecyclerView.Adapter {

    ArrayList<ChatModels> messages;
    Context context;


    public ChatAdapter(Context context, ArrayList<ChatModels> messages) {
        this.context = context;
        // The list is kept by reference, so changes the activity makes to it show up after a
        // notify call.
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
    // 2 = message written under the saved user name (right bubble), 1 = anyone else (left bubble)
    @Override
    public int getItemViewType(int position) {
        // The saved name is read from preferences on every call, so a changed name takes effect on
        // the next rebind. Because the match is by name, a message from another user with the same
        // name, in any letter case, also gets the right bubble.
        if (messages.get(position).getName().equalsIgnoreCase(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("name",""))){
            return 2;
        }else {
            return 1;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view= LayoutInflater.from(context).inflate(R.layout.right,parent,false);
            return new SentViewHolder(view);
        } else if (viewType == 1) {
            View view= LayoutInflater.from(context).inflate(R.layout.left,parent,false);
            return new ReceivedViewHolder(view);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type other than 1 is bound as a sent message, matching getItemViewType, which only
        // returns 1 or 2.
        if (holder.getItemViewType()==1){
            ((ReceivedViewHolder) holder).messageText.setText(messages.get(position).getMsg());
            ((ReceivedViewHolder) holder).nameText.setText(messages.get(position).getName());
        }else {
            ((SentViewHolder) holder).messageText.setText(messages.get(position).getMsg());
            ((SentViewHolder) holder).nameText.setText(messages.get(position).getName());
        }
    }

    /**
     * Holder for right bubbles; both the right and left layouts provide views with the ids name
     * and message.
     */
    class SentViewHolder extends RecyclerView.ViewHolder{

        public SentViewHolder(View itemView) {

        super(itemView);

        nameText = itemView.findViewById(R.id.name);
        messageText = itemView.findViewById(R.id.message);

    }
    TextView nameText;

    TextView messageText;
}

    class ReceivedViewHolder extends RecyclerView.ViewHolder {


        public ReceivedViewHolder(View itemView) {

            super(itemView);

            nameText = itemView.findViewById(R.id.name);
            messageText = itemView.findViewById(R.id.message);
        }
        TextView nameText;

        TextView messageText;

    }

}
