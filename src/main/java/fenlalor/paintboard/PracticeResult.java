/*
 * Shows one practice picture over a DrawableLayout so the user can trace it, with a banner ad on
 * the same screen. onCreate first sets up the ad SDKs and starts the banner. It then reads
 * "isNetwork" and "img" from the Intent: a string image source when the flag is true, an int when
 * false, each loaded into imageDrawable with Glide. Buttons clear the drawing, show or hide the
 * reference picture, and pick one of four brush sizes on the DrawableLayout.
 */
package fenlalor.paintboard;

import android.os.Bundle;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;

import fenlalor.paintboard.Views.DrawableLayout;

public class PracticeResult extends AppCompatActivity {
    /**
     * Image reference used when isNetwork is false; read with getInt from the "img" extra.
     */
    int shape;
    /**
     * Set from the "isNetwork" extra and decides whether "img" is read as a string or as an int.
     */
    boolean isNetwork = false;
    CardView cvSmall, cvMedium, cvLarge, cvExtraLarge;
    ScaleGestureDetector scaleGestureDetector;
    ImageView imageDrawable;
    TextView tvClear, tvToggle;
    DrawableLayout drawableLayout;
    LinearLayout ll;

    /**
     * Image source used when isNetwork is true; read with getString from the "img" extra.
     */
    String strShape = "";
    float scaleFactor = 1.0f;
    float sfTemp = 0.0f;
    float x = 0.0f;
    float y= 0.0f;
    float posX = 0.0f;
    float posY= 0.0f;

    /*applovin*/
    private MaxAdView adView;
    /*applovin*/

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts Audience Network and the AppLovin SDK with MAX mediation. The completion callback
     * only writes a log line. onCreate calls this before the banner is loaded.
     */
    private void initialization() {
        AudienceNetworkAds.initialize(PracticeResult.this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.e("/*appclass", "applovin sdk initialized - simple paint");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_result);

        /*applovin*/
        initialization();
        // The banner view comes from the layout. It is loaded and then set to refresh on its own
        // schedule, after the SDK initialisation call.
        adView = findViewById( R.id.adView );
        adView.loadAd();
        adView.startAutoRefresh();

        // Each listener method only logs the event. A failed load or display does not hide the
        // banner and does not retry beyond auto-refresh.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                log_e("banner ad onAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log_e("banner ad onAdCollapsed");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log_e("banner ad onAdLoaded");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log_e("banner ad onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log_e("banner ad onAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log_e("banner ad onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log_e("banner ad onAdLoadFailed");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log_e("banner ad onAdDisplayFailed");
            }
        });
        /*applovin*/

        Bundle b = getIntent().getExtras();
        // imageDrawable is looked up only inside this block, so the toggle button below depends on
        // the extras being present.
        if (b != null) {
            imageDrawable = findViewById(R.id.imageDrawable);
            isNetwork = b.getBoolean("isNetwork");
            if (isNetwork) {
                strShape = b.getString("img");
                Glide.with(PracticeResult.this).load(strShape).into(imageDrawable);
            } else {
                // The value must have been stored as an int. Bundle.getInt returns 0 when the key
                // is absent or holds another type.
                shape = b.getInt("img");
                Glide.with(PracticeResult.this).load(shape).into(imageDrawable);
            }
        }
        cvSmall = findViewById(R.id.cvSmall);
        cvMedium = findViewById(R.id.cvMedium);
        cvLarge = findViewById(R.id.cvLarge);
        cvExtraLarge = findViewById(R.id.cvExtraLarge);
        drawableLayout = findViewById(R.id.drawableLayout);
        tvClear = findViewById(R.id.tvClear);
        tvToggle = findViewById(R.id.tvToggle);

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the drawing surface is cleared; the reference picture and its visibility
                // stay as they are.
                drawableLayout.clearCanvas();
            }
        });
        tvToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses GONE rather than INVISIBLE, so the hidden picture also gives up its layout
                // space. Any state other than VISIBLE, INVISIBLE included, counts as hidden and
                // switches the picture back to VISIBLE.
                if (imageDrawable.getVisibility() == View.VISIBLE)
                    imageDrawable.setVisibility(View.GONE);
                else imageDrawable.setVisibility(View.VISIBLE);
            }
        });

        cvSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four buttons pass 7, 14, 21 and 28, steps of 7. The unit they are measured
                // in is up to DrawableLayout.setBrushsize.
                drawableLayout.setBrushsize(7);
            }
        });
        cvMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawableLayout.setBrushsize(14);
            }
        });
        cvLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawableLayout.setBrushsize(21);
            }
        });
        cvExtraLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawableLayout.setBrushsize(28);
            }
        });
    }

    /**
     * All of this screen's logs go to the error level under this one tag, including routine banner
     * events.
     */
    private void log_e(String msg) {
        Log.e("/*practice_result", msg);
    }
}
