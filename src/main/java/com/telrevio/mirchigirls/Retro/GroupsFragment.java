/*
 * Shows the groups stored under the Firebase "Groups" node as a vertical list, with a spinner
 * until the first result arrives. A value listener on that node rebuilds the groups list on every
 * change and refreshes the adapter. The same list object is handed to GroupsAdapter, so clearing
 * and refilling it in place is what keeps the adapter current. The listener is attached in
 * onCreateView and removed in onDestroyView.
 */
package com.telrevio.mirchigirls.Retro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telrevio.mirchigirls.GroupItem;
import com.onsport.blizkhan.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

public class GroupsFragment extends Fragment {
    RecyclerView recyclerView;
    ArrayList<GroupItem> groups;
    DatabaseReference groupsRef;
    GroupsAdapter adapter;
    SpinKitView spinKit;
    ValueEventListener groupsListener;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        AudienceNetworkAds.initialize(getContext());
        spinKit = view.findViewById(R.id.spin_kit);
        groupsRef = FirebaseDatabase.getInstance().getReference().child("Groups");
        // Firebase delivers onDataChange asynchronously on the main thread, after onCreateView has
        // returned. The callback relies on that order, because groups and recyclerView are only
        // assigned further down.
        groupsListener = groupsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole node, so the list is cleared and rebuilt rather
                // than appended to.
                groups.clear();
                if (dataSnapshot.exists()){
                    for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                        // Each child must have both an image and a name value; the order of the
                        // list follows the order of the children.
                        groups.add(new GroupItem(snapshot.child("image").getValue().toString(), snapshot.child("name").getValue().toString()));
                        // The adapter is notified after each added child, so five children cause
                        // five full refreshes.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    spinKit.setVisibility(View.GONE);
                } else {
                    // A missing node ends loading with an error toast.
                    spinKit.setVisibility(View.GONE);
                    TastyToast.makeText(getContext(), "No Groups Found.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed or refused read also ends loading, with a different message.
                spinKit.setVisibility(View.GONE);
                TastyToast.makeText(getContext(), "Groups Can't be Loaded.", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });


        groups = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GroupsAdapter(getContext(), groups);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching the listener stops later database changes from reaching the views of a
        // destroyed layout.
        groupsRef.removeEventListener(groupsListener);
        super.onDestroyView();
    }
}
