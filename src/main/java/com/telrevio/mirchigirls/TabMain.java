/*
 * Main screen with two tabs, Chat and Numbers, backed by TabPagerAdapter, plus push setup and a
 * full-screen ad. On creation it initialises Firebase and the Audience Network, subscribes to the
 * "notifications" topic and starts OneSignal. When an "activity" extra names a room, it opens
 * ChatActivity on top. An interstitial using the cached "intnormal" id is shown as soon as it
 * loads. The tabs and the pager stay in step through one listener each way, and leaving takes two
 * back presses.
 */
package com.telrevio.mirchigirls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.onsport.blizkhan.R;

public class TabMain extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    InterstitialAd interstitialAd;

    private void subscribeNotifications(){
        // From now on, this device receives messages sent to the "notifications" topic; the result
        // of the call is not observed.
        FirebaseMessaging.getInstance().subscribeToTopic("notifications");
    }

    /**
     * Counts back presses and is never reset, so after the first warning any later back press
     * exits, however much later it comes.
     */
    int press = 0;

    // First back press only warns, the second one closes the app
    @Override
    public void onBackPressed() {
        if (press==0){
            Toast.makeText(this,"Press Back Again to Exit",Toast.LENGTH_SHORT).show();
            press+=1;
        }else {
            // finishAffinity closes this activity and every activity below it in the task that
            // shares its affinity.
            finishAffinity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_tab_main);
        getSupportActionBar().hide();
        AudienceNetworkAds.initialize(this);
        subscribeNotifications();

        if (getIntent().hasExtra("activity")){
            if (getIntent().getExtras().getString("activity")!=null){
                // The room name comes from the "activity" extra that MainActivity forwards, and
                // ChatActivity receives it as "name".
                startActivity(new Intent(TabMain.this,ChatActivity.class).putExtra("name",getIntent().getExtras().getString("activity")));
            }
        }
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // OneSignal unsubscribes the device when the user turns notifications off for the app.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();


        // MainActivity caches intnormal in these preferences before it starts this screen.
        interstitialAd = new InterstitialAd(this,  getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("intnormal",""));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {



            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TabMain","Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.e("TabMain","Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TabMain","Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TabMain","Interstitial ad is loaded and ready to be displayed!");
                // The ad is shown the moment loading finishes, so it appears at most once per
                // creation of this screen.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TabMain","Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TabMain","Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
        tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.viewPager);

        TabLayout.Tab chat=tabLayout.newTab();
        chat.setText("Chat");
        tabLayout.addTab(chat);


        TabLayout.Tab numbers=tabLayout.newTab();
        numbers.setText("Numbers");
        tabLayout.addTab(numbers);



        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The count comes from the two tabs just added, so the pager has one page per tab.
        TabPagerAdapter tabPagerAdapter=new TabPagerAdapter(TabMain.this,getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(tabPagerAdapter);

        // Pager swipes update the selected tab, and the listener below moves the pager when a tab
        // is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
