/*
 * Displays a saved painting decoded from a file path and lets the user reopen it for editing or
 * delete it, with a banner ad below. onCreate reads "path" and "img_name" from the Intent, decodes
 * the file with BitmapFactory and wires the edit and delete buttons, but only when extras exist.
 * The ad SDKs and banner are set up afterwards in either case. Edit closes this screen and starts
 * MainActivity with the same two extras. Delete asks for confirmation, removes the file and closes
 * the screen.
 */
package fenlalor.paintboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.io.IOException;

public class ViewSavedImage extends AppCompatActivity {
    /**
     * Both start empty and are replaced from the extras when these exist; Bundle.getString yields
     * null for a missing key.
     */
    String imgPath = "", imgName = "";
    Button btnEdit;
    ImageView ivSavedImage;
    ImageView ivDelete, ivEdit;
    Bitmap bitmap;
    TextView tvImgName;
    /*applovin*/
    private MaxAdView adView;
    /*applovin*/

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Same SDK start-up as on the practice screen. Here it runs after the image and buttons are
     * set up.
     */
    private void initialization() {
        AudienceNetworkAds.initialize(ViewSavedImage.this);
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
        setContentView(R.layout.activity_view_saved_image);

        ivSavedImage = findViewById(R.id.ivSavedImage);
        ivEdit = findViewById(R.id.ivEdit);
        ivDelete = findViewById(R.id.ivDelete);
        tvImgName = findViewById(R.id.tvImgName);
        btnEdit = findViewById(R.id.btnEdit);
        Bundle b = getIntent().getExtras();
        // Without extras nothing is decoded and neither button gets a listener, so the screen
        // shows only the layout and the banner.
        if (b != null) {
            imgPath = b.getString("path");
            imgName = b.getString("img_name");
            tvImgName.setText("File Name: " + imgName);
            // Decodes the whole file at full size on the main thread. BitmapFactory.decodeFile
            // returns null when the file is missing or cannot be decoded, which leaves the
            // ImageView with no picture.
            bitmap = BitmapFactory.decodeFile(imgPath);
            ivSavedImage.setImageBitmap(bitmap);

            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() only marks this activity to close, so the method still goes on to
                    // start MainActivity. Back from the editor then skips this screen.
                    finish();
                    // Hands the editor the same path and name this screen received, under the same
                    // keys.
                    Intent i = new Intent(ViewSavedImage.this, MainActivity.class);
                    i.putExtra("path", imgPath);
                    i.putExtra("img_name", imgName);
                    startActivity(i);
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing null for "No" just dismisses the dialog and leaves the file alone.
                    new AlertDialog.Builder(ViewSavedImage.this)
                            .setTitle("Delete ?")
                            .setMessage("Delete the selected painting ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        File file = new File(imgPath);
                                        // The first attempt deletes by the path exactly as given;
                                        // its boolean result is ignored, and exists() is checked
                                        // instead.
                                        file.delete();
                                        if (file.exists()) {
                                            // If the file is still there, deletes again through
                                            // the canonical path, with symbolic links and "." or
                                            // ".." parts resolved. getCanonicalFile can throw
                                            // IOException.
                                            file.getCanonicalFile().delete();
                                            if (file.exists()) {
                                                // Last attempt: Context.deleteFile takes a bare name
                                                // and removes a file of that name from the app's
                                                // private files directory, which may not be the same
                                                // file as imgPath.
                                                deleteFile(file.getName());
                                            }
                                        }
                                        // Runs whether or not the file is gone, since no delete
                                        // result is checked. Only an IOException from
                                        // getCanonicalFile keeps the screen open and shows the
                                        // toast.
                                        finish();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Toast.makeText(ViewSavedImage.this, "Error in deleting the file", Toast.LENGTH_SHORT).show();
                                        log_e("File delete error:" + e);
                                    }
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            });
        }
        // Sits outside the extras check, so the ad SDKs and banner are set up even when no image
        // was passed.
        initialization();
        /*applovin*/
        adView = findViewById( R.id.adView );
        adView.loadAd();
        adView.startAutoRefresh();

        // Every banner callback only logs; load or display failures leave the banner view in
        // place.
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
    }
    /**
     * Logs at error level under this screen's own tag.
     */
    public void log_e(String msg) {
        Log.e("/*viewsaved_image", msg);
    }
}
