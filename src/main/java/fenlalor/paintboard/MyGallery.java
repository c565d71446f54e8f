/*
 * Lists the drawings saved in the public Pictures/Paint folder in a three-column grid below a
 * banner ad. onCreate starts the ad SDKs, loads the banner and sets up the grid, so it must run
 * before onResume, which rescans the folder each time the screen returns. Each scan builds a fresh
 * list of non-empty files, wraps it in a new GalleryAdapter and installs it. The adapter's delete
 * callback runs the same scan.
 */
package fenlalor.paintboard;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import fenlalor.paintboard.adapters.GalleryAdapter;
import fenlalor.paintboard.utils.ImageUtil;

public class MyGallery extends AppCompatActivity {
File file;
ArrayList<ImageUtil> alImageUtils;
RecyclerView rcGallery;
GalleryAdapter galleryAdapter;
private MaxAdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning here picks up drawings saved or removed while this screen was in the
        // background.
        getMyDrawings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The mediation provider is set to "max" before initializeSdk is called. The callback only
     * logs, and the banner load in onCreate does not wait for it.
     */
    private void initialization(){
        AudienceNetworkAds.initialize(this);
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
        setContentView(R.layout.activity_my_gallery);

        initialization();
        adView = findViewById(R.id.adView);
        // The banner loads now and then refreshes on its own; the listener below only logs each
        // event.
        adView.loadAd();


        adView.startAutoRefresh();

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
                log_e("banner ad onAdExpanded");
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
                log_e("banner ad onAdCollapsed");
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                log_e("banner ad onAdLoaded");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                log_e("banner ad onAdDisplayed");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                log_e("banner ad onAdHidden");
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                log_e("banner ad onAdClicked");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                log_e("banner ad onAdLoadFailed");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                log_e("banner ad onAdDisplayFailed");
            }
        });






        rcGallery = findViewById(R.id.rcGallery);
        rcGallery.setLayoutManager(new GridLayoutManager(this, 3));
        rcGallery.setHasFixedSize(true);

    }

    /**
     * Reads only the folder's direct children, without recursing. When the path is not a
     * directory, the list is emptied but no adapter is set.
     */
    private void getMyDrawings(){
        alImageUtils = new ArrayList<>();
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Paint");
        if(file.isDirectory()){
            log_e("file is directory !");
           File[] fileArray = file.listFiles();
            // listFiles returns null when the directory cannot be read, and the scan then yields
            // an empty list.
            if(fileArray != null){
                for (int i = 0; i < fileArray.length; i++) {
                    log_e(fileArray[i].getName());
                    // Subfolders and zero-byte files are skipped, so a file of length 0 never
                    // reaches the grid.
                    if(!fileArray[i].isDirectory() && fileArray[i].length() > 0){
                        ImageUtil iu = new ImageUtil();
                        iu.setFile(fileArray[i]);
                        iu.setImgPath(fileArray[i].getAbsolutePath());
                        iu.setImgName(fileArray[i].getName());
                        alImageUtils.add(iu);

                        // getCanonicalPath can throw IOException. The catch only logs, and the
                        // file has already been added.
                        try {
                            log_e(fileArray[i].getAbsolutePath() + "\n" + fileArray[i].getCanonicalPath() + "\n" + fileArray[i].getParent() + "\n" + fileArray[i].getPath() + "\n" + fileArray[i].length());
                        } catch (IOException e) {
                            e.printStackTrace();
                            log_e("error:"+e);
                        }
                    }

                }
            }
             log_e("size:"+alImageUtils.size());

            // A new adapter is built on every scan, even for an empty list, and replaces the
            // previous one.
            galleryAdapter = new GalleryAdapter(this, alImageUtils);
            galleryAdapter.setImageOpenListener(new GalleryAdapter.ImageOpenListener() {
                @Override
                public void ImageOpened() {
                }
            });
            rcGallery.setAdapter(galleryAdapter);
            // After a deletion the whole folder is read again, which also swaps this adapter for a
            // new one.
            galleryAdapter.setOnDeleteListener(new GalleryAdapter.OnDeleteListener() {
                @Override
                public void onDelete() {
                    getMyDrawings();
                }
            });

        }


    }

    private void log_e(String msg) {
        Log.e("/*my_gallery",msg);
    }
}
