/*
 * Binds a list of GroupItem entries to RecyclerView rows: each row loads its image with Picasso,
 * shows the name and a random online count, and tapping it starts ChatActivity with that entry's
 * name as the "name" extra. The adapter keeps the caller's list by reference, so the caller
 * changes that list in place and then notifies the adapter.
 */
package com.telrevio.mirchigirls.Retro;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevio.mirchigirls.ChatActivity;
import com.telrevio.mirchigirls.GroupItem;
import com.onsport.blizkhan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.GroupViewHolder> {
    ArrayList<GroupItem> groups;
    Context context;

    public GroupsAdapter(Context context, ArrayList<GroupItem> groupList) {
        this.context = context;
        this.groups = groupList;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.groups_list, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupItem group = groups.get(position);
        Picasso.get().load(group.getImage()).into(holder.groupImage);
        holder.groupName.setText(group.getName());
        // A new Random is drawn on every bind, so the count is a value from 0 to 9999 that changes
        // whenever a row is rebound, for example when it scrolls back into view.
        Random r = new Random();
        int number = r.nextInt(10000);
        holder.onlineCount.setText("("+number+" Online)");
    }


    class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView groupImage;
        TextView groupName, onlineCount;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupImage = itemView.findViewById(R.id.image);
            groupName = itemView.findViewById(R.id.name);
            onlineCount = itemView.findViewById(R.id.online);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up at click time, not bind time, so the name matches the
                    // row's current position even after the list has changed.
                    context.startActivity(new Intent(context, ChatActivity.class).putExtra("name", groups.get(getAdapterPosition()).getName()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is drawn.
        if (groups == null){
            return 0;
        } else {
            return groups.size();
        }
    }
}
