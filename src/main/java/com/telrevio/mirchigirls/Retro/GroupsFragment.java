package com.telrevio.mirchigirls.Retro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.b.g.n;

import com.facebook.ads.AudienceNetworkAds;
import com.github.ybq.android.spinkit.SpinKitView;
import com.telrevio.mirchigirls.GroupItem;
import com.onsport.blizkhan.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

public class GroupsFragment extends Fragment {
    RecyclerView recyclerView;
    ArrayList<GroupItem> groups;
    c.a.b.g.d_2 groupsRef;
    GroupsAdapter adapter;
    SpinKitView spinKit;

    @Override
    public void Q() {
        super.Q();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        AudienceNetworkAds.initialize(f());
        spinKit = view.findViewById(R.id.spin_kit);
        groupsRef = c.a.b.g.f_2.c().a().a("Groups");
        groupsRef.a(new n() {
            @Override
            public void a(c.a.b.g.a_2 dataSnapshot) {
                groups.clear();
                if (dataSnapshot.a()){
                    for(c.a.b.g.a_2 snapshot : dataSnapshot.b()){
                        GroupItem list = new GroupItem(snapshot.a("image").e().toString(), snapshot.a("name").e().toString());
                        groups.add(list);
                        recyclerView.getAdapter().c();
                    }
                    spinKit.setVisibility(View.GONE);
                } else {
                    spinKit.setVisibility(View.GONE);
                    TastyToast.a(f(), "No Groups Found.", 1, 3);
                }
            }

            @Override
            public void a(c.a.b.g.b_2 error) {

            }
        });


        groups = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager((f())));
        adapter = new GroupsAdapter(f(), groups);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
