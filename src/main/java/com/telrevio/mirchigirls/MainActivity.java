/*
 * Entry screen that asks for a display name once, then caches ad unit ids from the "ads" node of
 * the Realtime Database and moves on to TabMain. When a name is already saved, the input is hidden
 * and loadAds starts at once; otherwise the Next button saves the name and calls loadAds one
 * second later. Extras named title, message and activity are picked up, for example from a
 * notification tap. The activity value is passed on to TabMain, which uses it to open that chat
 * room.
 */
package com.telrevio.mirchigirls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onsport.blizkhan.R;
import com.sdsmdg.tastytoast.TastyToast;

public class MainActivity extends AppCompatActivity {

    EditText nameInput;
    ImageView nextButton;
    SpinKitView spinner;
    DatabaseReference adsRef;

    /**
     * Only activityName is used after onCreate; title and message are only logged.
     */
    String title,message,activityName;

    // Caches the ad unit ids from the database, then opens the tabs screen
    private void loadAds(){
        adsRef = FirebaseDatabase.getInstance().getReference("ads");
        // The listener stays attached until TabMain starts, so ads ids added later still open it.
        adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    // All four children must exist under ads, and each is stored as text.
                    String banner = dataSnapshot.child("banner").getValue().toString();
                    String intmsg = dataSnapshot.child("intmsg").getValue().toString();
                    String intnumber = dataSnapshot.child("intnumber").getValue().toString();
                    String intnormal = dataSnapshot.child("intnormal").getValue().toString();

                    // Each commit writes synchronously and returns true on success. The nesting
                    // opens TabMain only after all four ids are saved, so later screens that read
                    // them find them.
                    if ( getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("banner",banner).commit()){
                        if ( getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("intmsg",intmsg).commit()){
                            if ( getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("intnumber",intnumber).commit()){
                                if ( getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("intnormal",intnormal).commit()){
                                   // A null activityName is still put as an extra; TabMain checks
                                   // it for null before opening a chat.
                                   startActivity(new Intent(MainActivity.this, TabMain.class).putExtra("activity",activityName));
                                   adsRef.removeEventListener(this);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read registers a fresh listener on the same node and tries again.
                loadAds();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // The loop only picks out three known keys; any other extras are ignored.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("title")) {
                    title = (String) getIntent().getExtras().get(key);
                    Log.d("MainActivity", "onCreatetitle: " + title);
                }
                if (key.equals("message")) {
                    message = (String) getIntent().getExtras().get(key);
                    Log.d("MainActivity", "onCreatemsg: " + message);
                }
                if (key.equals("activity")) {
                    activityName = (String) getIntent().getExtras().get(key);
                    Log.d("MainActivity", "onCreateactivity: " + activityName);
                }
            }
        }

        nameInput=findViewById(R.id.entername);
        nextButton=findViewById(R.id.next);
        spinner = findViewById(R.id.spin_kit);

        String name = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("name","");

        // A name saved in an earlier run skips the prompt and goes directly to loading ads.
        if (!name.equalsIgnoreCase("")){
            spinner.setVisibility(View.VISIBLE);
            nameInput.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            loadAds();
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())){
                    TastyToast.makeText(MainActivity.this,"Please Enter Your Name",TastyToast.LENGTH_SHORT,TastyToast.WARNING);
                }else {
                    nextButton.setVisibility(View.GONE);
                    spinner.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                    // The name is saved untrimmed, even though the emptiness check trims it, and
                    // ChatActivity sends this exact string as the author.
                    editor.putString("name",nameInput.getText().toString());
                    editor.commit();
                    if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("name","").equalsIgnoreCase("")){
                        // loadAds runs on the main thread one second later, while the spinner is
                        // visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAds();
                            }
                        },1000);
                    }
                }

            }
        });
    }
}
