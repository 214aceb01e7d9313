/*
 * Shows one chat room stored under Chat/<room> in the Firebase Realtime Database and lets the user
 * post to it, with a banner ad and an interstitial ad around the conversation. onCreate reads the
 * room name from the "name" extra and builds two references to the same room node. One is used to
 * write new messages. The other is queried for the latest 25 messages, which fill the shared
 * messages list that ChatAdapter renders. Ad unit ids come from the app's private
 * SharedPreferences, where MainActivity caches them, and onDestroy detaches the room listener and
 * destroys both ads.
 */
package com.telrevio.mirchigirls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telrevio.mirchigirls.Retro.Model.ChatModels;
import com.onsport.blizkhan.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {

    EditText messageInput;
    ImageView sendButton;
    RecyclerView recyclerView;

    DatabaseReference messagesRef;
    ArrayList<ChatModels> messages;
    ChatAdapter adapter;
    DatabaseReference chatRef;
    /**
     * Fallback room key used when no "name" extra arrives; messages then go to Chat/error.
     */
    String roomName = "error";
    /**
     * Set from chatRef.push() on each send click, before the empty-text check, and used both as
     * the child key and as the stored id of the message.
     */
    String lastMessageId;
    Query lastQuery;
    ValueEventListener messagesListener;

    AdView bannerAd;
    InterstitialAd interstitialAd;


    /**
     * The up arrow in the action bar acts like the back key, so this screen finishes and returns
     * to whatever started it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        AudienceNetworkAds.initialize(this);

        // The banner id is read from the preferences file named after the package, which is the
        // same file MainActivity writes in loadAds.
        String banner = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("banner", "");

        bannerAd = new AdView(this, banner, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        String intmsg = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("intmsg", "");
        interstitialAd = new InterstitialAd(this, intmsg);
        interstitialAd.loadAd();



        // The "name" extra is both the action bar title and the child key of the room under Chat,
        // so any two launches passing the same name share one conversation.
        if (getIntent().hasExtra("name")) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString("name"));
            roomName = getIntent().getExtras().getString("name");
        } else {
            getSupportActionBar().setTitle("");
        }

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        messageInput = findViewById(R.id.msg);
        sendButton = findViewById(R.id.send);
        chatRef = FirebaseDatabase.getInstance().getReference("Chat").child(roomName);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // push() only makes a locally generated, time-ordered key and writes nothing; the
                // message is written under that key further down.
                lastMessageId = chatRef.push().getKey();
                if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
                    messageInput.setError("You Can't Send Empty Message");
                    messageInput.requestFocus();
                    return;
                }
                // Clicks stay disabled until the write completes, so a slow write cannot be sent
                // twice; both outcome branches enable the button again.
                sendButton.setClickable(false);
                // The author is the "name" saved in preferences, or "User" if none is saved;
                // ChatAdapter compares the same preference to pick the bubble side.
                chatRef.child(lastMessageId).setValue(new ChatModels(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("name", "User"), messageInput.getText().toString().trim(), lastMessageId)).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            TastyToast.makeText(ChatActivity.this, "Message Sent", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                            messageInput.getText().clear();
                            sendButton.setClickable(true);

                            // After a successful send, an interstitial is shown only if one has
                            // already loaded; otherwise a load starts, so a later send can show
                            // it.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                interstitialAd.loadAd();
                            }
                        } else {
                            sendButton.setClickable(true);
                            TastyToast.makeText(ChatActivity.this, "Message Can't be Sent", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                });
            }
        });


        messages=new ArrayList<>();
        // Points to the same node as chatRef; this reference serves the reads.
        messagesRef = FirebaseDatabase.getInstance().getReference("Chat").child(roomName);
        // Only the latest 25 messages of the room are shown
        lastQuery = messagesRef.limitToLast(25);
        // The listener stays attached until onDestroy, and every change clears and rebuilds the
        // list from the whole 25-message snapshot.
        messagesListener = lastQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               messages.clear();
               if (dataSnapshot.exists()){
                   for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                       // Each child must hold name, msg and id fields; children arrive in key
                       // order, so push keys put the oldest message first.
                       messages.add(new ChatModels(snapshot.child("name").getValue().toString(),snapshot.child("msg").getValue().toString(),snapshot.child("id").getValue().toString()));
                   }
                   recyclerView.getAdapter().notifyDataSetChanged();
                   // Scrolls to the newest message, which is last in the list; for example, with
                   // 25 messages it moves to index 24.
                   recyclerView.scrollToPosition(messages.size()-1);
               }else {
                   // An empty room leaves the list cleared and only shows a toast.
                   TastyToast.makeText(ChatActivity.this,"No Message Found.",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
               }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // The adapter is attached after the listener is registered; this works because Firebase
        // delivers the snapshot later on the main thread, once getAdapter() is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same messages list, so the clear and add calls in onDataChange
        // change what it displays.
        adapter=new ChatAdapter(ChatActivity.this,messages);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        // The messages listener and both ads are released before super.onDestroy().
        if (messagesListener!=null){
            lastQuery.removeEventListener(messagesListener);
        }
        if (bannerAd!=null){
            bannerAd.destroy();
        }
        if (interstitialAd!=null){
            interstitialAd.destroy();
        }
        super.onDestroy();


    }
}
