/*
 * Shows one profile passed as a JSON string in the "array" extra and opens a WhatsApp chat with
 * that profile's number once an interstitial ad has been dismissed. Ad placement ids come from
 * SharedPreferences named after the package ("banner", "intnumber", "intnormal"). Both banners
 * load at once, the normal interstitial shows itself as soon as it loads, and the unlock
 * interstitial is shown only from the chat button's dialog. Dismissing either interstitial calls
 * showChatUnlocked, which builds the link from mobileNumber, so that field must have been parsed
 * from the extra first. All ad objects are released in onDestroy.
 */
package com.telrevio.mirchigirls.Retro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.onsport.blizkhan.R;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class MainProfile extends AppCompatActivity {
    ImageView profileImage;
    TextView nameText, cityText, ageText;
    TextView chatButton;
    AdView bannerAdTop;
    AdView bannerAdBottom;
    InterstitialAd unlockInterstitialAd ;
    InterstitialAd normalInterstitialAd;
    Dialog unlockDialog ;
    Dialog unlockedDialog ;
    /**
     * Stays empty until the profile JSON is parsed, and stays empty if the "mobile_number" key is
     * never reached.
     */
    String mobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_profile);
        getSupportActionBar().hide();
        AudienceNetworkAds.initialize(MainProfile.this);
        // Ad placement ids are read from this app-private preferences file, which is named after
        // the package.
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        bannerAdTop = new AdView(this, sp.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdTop);
        bannerAdTop.loadAd();

        // Both banners use the same "banner" placement id, but each is a separate AdView that
        // onDestroy must destroy.
        bannerAdBottom = new AdView(this, sp.getString("banner", ""), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = findViewById(R.id.banner_container2);
        adContainer2.addView(bannerAdBottom);
        bannerAdBottom.loadAd();

        // This ad loads up front so that it is ready by the time the user taps start in the unlock
        // dialog.
        unlockInterstitialAd = new InterstitialAd(this, sp.getString("intnumber", ""));
        // Closing the unlock ad shows the chat-unlocked dialog
        unlockInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                showChatUnlocked();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load failure is only logged; the start button then sees isAdLoaded() as false
                // and shows the "No Videos Found" toast instead.
                Log.e("MainProfile", "Unlock ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        unlockInterstitialAd.loadAd();

        normalInterstitialAd = new InterstitialAd(this, sp.getString("intnormal", ""));
        // Set listeners for the Interstitial Ad
        normalInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("MainProfile", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("MainProfile", "Interstitial ad dismissed.");
                showChatUnlocked();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("MainProfile", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("MainProfile", "Interstitial ad is loaded and ready to be displayed!");
                // This ad is shown the moment it finishes loading, without any user action, and
                // its dismissal also opens the chat-unlocked dialog.
                normalInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("MainProfile", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("MainProfile", "Interstitial ad impression logged!");
            }
        });

        normalInterstitialAd.loadAd();

        profileImage = findViewById(R.id.imageview);
        nameText = findViewById(R.id.name);
        cityText = findViewById(R.id.city);
        chatButton = findViewById(R.id.chat);
        ageText = findViewById(R.id.age);

        // Without the extra there is no profile, so the activity closes; finish() only schedules
        // the close, so the chat button listener below is still attached.
        if (getIntent().hasExtra("array")) {
            // String.valueOf accepts whatever type the extra holds and gives its text form for
            // JSON parsing.
            String arrayString = String.valueOf(getIntent().getExtras().get("array"));
            JSONObject jsonImagesObject = null;
            try {
                jsonImagesObject = new JSONObject(arrayString);
                // Fields are read in the order name, city, image, mobile_number, age, and the
                // first missing key throws into the empty catch. For example, with no "image" key,
                // no picture loads, mobileNumber stays empty and the age is never set.
                try {
                    nameText.setText("Name : " + jsonImagesObject.getString("name"));
                    cityText.setText("City : " + jsonImagesObject.getString("city"));
                    // The "image" value is a bare file name; the URL adds the server path in front
                    // and a .jpg suffix after it.
                    Picasso.get().load("http://app-server.example/images/" + jsonImagesObject.getString("image") + ".jpg").into(profileImage);
                    mobileNumber = jsonImagesObject.getString("mobile_number");
                    ageText.setText("Age : " + jsonImagesObject.getString("age"));

                } catch (Exception e) {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh dialog that cannot be cancelled, and unlockDialog is set
                // to the newest one so the start button can dismiss it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainProfile.this);
                View dialogView = LayoutInflater.from(MainProfile.this).inflate(R.layout.layout_unlock, null);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(false);
                TextView start = dialogView.findViewById(R.id.start);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // The unlock ad is shown only if it has finished loading, and the dialog
                         // closes either way; the chat-unlocked dialog follows only when the ad is
                         // later dismissed.
                         if(unlockInterstitialAd.isAdLoaded()) {
                            unlockInterstitialAd.show();
                            unlockDialog.dismiss();
                        } else {
                             unlockDialog.dismiss();
                             TastyToast.makeText(MainProfile.this, "No Videos Found. Try Again", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                         }
                    }
                });

                unlockDialog = dialogBuilder.create();
                unlockDialog.show();
            }
        });

    }

    // The chat-unlocked dialog, shown when either interstitial closes; its button opens WhatsApp.
    private void showChatUnlocked() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainProfile.this);
        View dialogView = LayoutInflater.from(MainProfile.this).inflate(R.layout.chatunlocked, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        TextView unlocked = dialogView.findViewById(R.id.unlocked);
        unlocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code puts 91 in front of the stored number, so mobileNumber "12345" gives
                // phone=9112345.
                Intent whatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=91"+mobileNumber));
                startActivity(whatsapp);
                // unlockedDialog is assigned before any click can happen, so this dismisses the
                // dialog currently shown; if both interstitials close, the field points to the
                // newer dialog.
                unlockedDialog.dismiss();
            }
        });

        unlockedDialog = dialogBuilder.create();
        unlockedDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Each ad object is destroyed only if it was created.
        if (bannerAdTop != null) {
            bannerAdTop.destroy();
        }
        if (bannerAdBottom != null){
            bannerAdBottom.destroy();
        }
        if (unlockInterstitialAd != null){
            unlockInterstitialAd.destroy();
        }
        if (normalInterstitialAd != null){
            normalInterstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
