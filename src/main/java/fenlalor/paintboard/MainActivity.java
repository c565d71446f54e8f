/*
 * Runs the drawing screen: a DrawView canvas with a colour grid, brush, eraser, background, undo,
 * redo, clear and save controls, an elapsed-time label, and banner and interstitial ads. onCreate
 * wires every control. The brush dialog, the eraser dialog and the colour grid share the
 * stroke-width, colour and alpha fields and all push values into the same DrawView, so the tool
 * opened last decides how strokes look. Saving reads the view's drawing cache and writes a JPEG to
 * the public Pictures folder, asking for storage permission first when needed. Leaving goes
 * through a dialog that can save, opens MyGallery and finishes; an exit waiting on the permission
 * answer is parked in exitAfterSave.
 */
package fenlalor.paintboard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.divyanshu.draw.widget.DrawView;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import fenlalor.paintboard.adapters.ColorPaletteAdapter;
import fenlalor.paintboard.utils.ColorPalette;

public class MainActivity extends AppCompatActivity {

    static Paint mPaint = new Paint();

    /**
     * Tool cards; setSelection repaints all seven by hand, so a card added here must also be added
     * there or it keeps its old highlight.
     */
    CardView cvSave, cvClear, cvRedo, cvUndo, cvEraser, cvBrush, cvBackground;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Count of consecutive failed interstitial loads; it sets the retry delay and goes back to 0
     * once a load succeeds.
     */
    private int retryAttempt;
    TextView tvTimer;
    DrawView dv;
    /**
     * Brush and eraser keep separate widths, and each dialog writes its own width into the
     * DrawView when it opens, so switching tools brings back that tool's size.
     */
    int brushStrokeWidth = 5;
    int eraserStrokeWidth = 5;

    /**
     * Eraser transparency slider value; only values 0 to 99 are ever stored, because the listener
     * ignores 100 and above.
     */
    int eraser_alpha = 0;

    /**
     * Brush colour components come from the colour grid (0 to 255 each); brush_alpha is the slider
     * value 0 to 99, where a higher value means more see-through.
     */
    int brush_red = 0;
    int brush_green = 0;
    int brush_blue = 0;
    int brush_alpha = 0;

    /**
     * The background starts white and fully opaque: background_alpha 0 gives alpha 255 - 0 * 2.55
     * = 255. Position 17 is the grid index of (255,255,255), because index = 6 * redIndex + 2 *
     * greenIndex + blueIndex and 6 * 2 + 2 * 2 + 1 = 17.
     */
    int background_red = 255;
    int background_green = 255;
    int background_blue = 255;
    int background_alpha = 0;
    int background_color_position = 17;

    /**
     * The 18 grid colours; the list is built for the main bar and built again, replacing this
     * field, each time the background dialog opens.
     */
    ArrayList<ColorPalette> colorPalette;
    RecyclerView rcColorBar;

    String urlExitAdDefault = "https://play.google.com/store/apps/details?id=fenlalor.kidspaintboard";
    /**
     * Receives the raw response body from getExitAdUrl and stays empty if that request fails.
     */
    String urlExitAd = "";

    String urlgetExitAdUrl = "http://paintboard.example/paintboard_app/get_exit_ad_url.php";
    StringRequest srGetUrl;

    /**
     * Filled from the launching intent's "path" and "img_name" extras; a non-empty imgPath makes
     * the canvas start on that picture.
     */
    String imgPath = "";
    String imgName = "";

    /**
     * Switched to false whenever the intent carries any extras at all.
     */
    boolean isBackgroundColor = true;
    /**
     * Holds the exit dialog's Yes listener while a permission request is pending;
     * onRequestPermissionsResult takes it and clears it.
     */
    DialogInterface.OnClickListener exitAfterSave;

    /**
     * Elapsed time shown in tvTimer, moved forward one second per timer tick.
     */
    int minutes = 0;
    int seconds = 0;

    /**
     * Channel levels for the colour grid: 3 red × 3 green × 2 blue levels give 18 colours, which
     * fill exactly two rows of the 9-column grid.
     */
    int[] range = new int[]{0,150,255};
    int[] range2 = new int[]{0,255};
    /**
     * Volley queue; getExitAdUrl adds its request here, so the queue must exist before that call.
     */
    RequestQueue rq;

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("*/", "onpause");
    }

    @Override
    protected void onResume() {
        Log.d("*/", "onresume");
        super.onResume();
    }

    /**
     * Asks whether to save before leaving. Both answers open MyGallery, finish this screen and may
     * show the interstitial; Yes saves first.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.paint_launcher)
                .setTitle("Exit")
                .setMessage("Save the drawing before leaving ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // fnsave either saves now or only sends the permission request; the same
                        // check below tells which one happened.
                        fnsave();
                        // Uses the same both-not-granted test as fnsave, so this branch is taken
                        // exactly when fnsave asked for permission instead of saving.
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Returning keeps the activity open. Once permission is granted,
                            // onRequestPermissionsResult calls this same listener with a null
                            // dialog, and that second pass saves and leaves.
                            exitAfterSave = this; // leave once the permission is granted and the drawing saved
                            return;
                        }
                        startActivity(new Intent(MainActivity.this, MyGallery.class));
                        finish();
                        if (interstitialAd.isReady()) {
                            Log.e("/*paint", "interstitial ad loaded");
                            // The counter lives in Home and is shared across screens. The ad shows
                            // only when the count is a multiple of 3, and the count grows only
                            // when an ad was ready: counts 0, 3, 6 show, while 1, 2, 4, 5 skip.
                            // When no ad is ready the count stays put, so the next ready exit gets
                            // the same check.
                            if(Home.interStatialCount%3==0){
                                interstitialAd.showAd();
                            }
                            Home.interStatialCount++;
                        } else {
                            Log.e("/*paint", "interstitial ad not loaded");
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Leaves without saving; the ad follows the same every-third rule as the
                        // Yes branch.
                        startActivity(new Intent(MainActivity.this, MyGallery.class));
                        finish();
                        if (interstitialAd.isReady()) {
                            Log.e("/*paint", "interstitial ad loaded");
                            if(Home.interStatialCount%3==0){
                                interstitialAd.showAd();
                            }
                            Home.interStatialCount++;
                        } else {
                            Log.e("/*paint", "interstitial ad not loaded");
                        }
                    }
                })
                .show();
    }
    /**
     * Handles the answer to fnsave's request. Only the first result, READ_EXTERNAL_STORAGE, is
     * checked, and the request code is not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pending exit is cleared before anything runs, so after a denial it is dropped and a
        // later Save press does not also close the screen.
        DialogInterface.OnClickListener exit = exitAfterSave;
        exitAfterSave = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // With a pending exit, the whole Yes path runs again, now with permission; otherwise
            // the request came from the Save card and the save is simply retried.
            if (exit != null) exit.onClick(null, 0); else fnsave();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Greys all seven tool cards, then marks v white; v must be a CardView or the cast throws.
     */
    public void setSelection(View v){
        cvBrush.setCardBackgroundColor(Color.parseColor("#cccccc"));
        cvBackground.setCardBackgroundColor(Color.parseColor("#cccccc"));
        cvUndo.setCardBackgroundColor(Color.parseColor("#cccccc"));
        cvRedo.setCardBackgroundColor(Color.parseColor("#cccccc"));
        cvEraser.setCardBackgroundColor(Color.parseColor("#cccccc"));
        cvClear.setCardBackgroundColor(Color.parseColor("#cccccc"));
        cvSave.setCardBackgroundColor(Color.parseColor("#cccccc"));
        CardView cv = (CardView)v;
        cv.setCardBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Starts both ad SDKs before onCreate loads the banner and interstitial; the completion
     * callback only logs, so the loads are not held back until it fires.
     */
    private void initialization() {

        AudienceNetworkAds.initialize(this);

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.e("/*appclass","applovin sdk initialized - simple paint");
            }
        } );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created before getExitAdUrl runs, because that method queues onto rq.
        rq = Volley.newRequestQueue(this);

        initialization();

        // Any extras switch off background-colour mode, even when "path" is missing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isBackgroundColor = false;
            imgPath = extras.getString("path");
            imgName = extras.getString("img_name");
        }


        adView = findViewById(R.id.adView);

        // The banner loads and refreshes on its own; its listener below only logs events.
        adView.loadAd();
        adView.startAutoRefresh();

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

        // Loaded once below and loaded again after every hide or display failure, so an ad can be
        // ready for the next exit.
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this );
        interstitialAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                log_e("interstitial ad onAdExpanded");
                // A successful expand also resets the failure count, the same as onAdLoaded.
                retryAttempt = 0;
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log_e("interstitial ad onAdCollapsed");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log_e("interstitial ad onAdLoaded");
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log_e("interstitial ad onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log_e("interstitial ad onAdHidden");
                // A shown interstitial cannot be shown again, so closing it starts the next load.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log_e("interstitial ad onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log_e("interstitial ad onAdLoadFailed");
                // Delay per attempt: 1 gives 2 s, 2 gives 4 s, 3 gives 8 s, and 6 or more gives 64
                // s.
                retryAttempt++;
                // Retry with exponential backoff, capped at 64 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                // The retry is posted with a delay instead of loading again straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log_e("interstitial ad onAdDisplayFailed");
                interstitialAd.loadAd();
            }
        } );

        interstitialAd.loadAd();

        getExitAdUrl();

        dv = findViewById(R.id.dv);
        // fnsave calls getDrawingCache, which needs the cache switched on here.
        dv.setDrawingCacheEnabled(true);
        // A white start agrees with the background fields (255,255,255) and grid position 17.
        dv.setBackgroundColor(Color.WHITE);
        dv.setStrokeWidth(brushStrokeWidth);
        dv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "clicked", Toast.LENGTH_SHORT).show();
            }
        });
        dv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(MainActivity.this, "Long clicked", Toast.LENGTH_SHORT).show();
                return false;
            }
        });


        rcColorBar = findViewById(R.id.rcColorBar);
        // Nine columns put the 18 colours in two rows of nine.
        rcColorBar.setLayoutManager(new GridLayoutManager(this,9));
        rcColorBar.setHasFixedSize(true);

        colorPalette = new ArrayList<>();

        // Loop order is red outer, green middle, blue inner, so index = 6 * redIndex + 2 *
        // greenIndex + blueIndex; for example, (150,0,255) lands at 6 + 0 + 1 = 7.
        for(int i:range){
            for(int j:range){
                for(int k:range2){
                    colorPalette.add(new ColorPalette(i,j,k));
                    log_e("i,j,k: "+i+","+j+","+k);
                }
            }
        }
        // Passes position 0, the (0,0,0) entry, which matches the brush colour fields starting at
        // black.
        ColorPaletteAdapter cpa = new ColorPaletteAdapter(this, colorPalette, 0);
        rcColorBar.setAdapter(cpa);
        cpa.setOnColorSelection(new ColorPaletteAdapter.OnColorSelection() {
            @Override
            public void onColorSelected(int r, int g, int b, int pos) {
                // Sets the DrawView colour right away and stores the components, so the brush
                // dialog can reapply them after the eraser has switched the colour to white.
                dv.setColor(Color.rgb(r,g,b));
                brush_red = r;
                brush_green = g;
                brush_blue = b;
            }
        });

        cvBrush = findViewById(R.id.cvBrush);
        cvBackground = findViewById(R.id.cvBackground);
        cvUndo = findViewById(R.id.cvUndo);
        cvRedo = findViewById(R.id.cvRedo);
        cvEraser = findViewById(R.id.cvEraser);
        cvClear = findViewById(R.id.cvClear);
        cvSave = findViewById(R.id.cvSave);

        TextView tvScroll = findViewById(R.id.tvScroll);
        // A TextView marquee only scrolls while selected, so this starts the scrolling text.
        tvScroll.setSelected(true);

        tvTimer = findViewById(R.id.tvTimer);

        // 1,800,000 ms with 1,000 ms ticks makes this a count-up clock for 30 minutes; the
        // remaining time l is ignored, and onFinish does nothing, so the label stops once the
        // timer runs out.
        CountDownTimer countDownTimer = new CountDownTimer(1800000, 1000) {
            @Override
            public void onTick(long l) {
                String sec = "";
                String min = "";

                // Zero-pads to two digits: 7 becomes "07" and 12 stays "12".
                sec = (seconds<10)? "0"+seconds:""+seconds;
                min = (minutes<10)? "0"+minutes:""+minutes;

                tvTimer.setText(min+":"+sec);
                // The value is shown first and moved on afterwards: a tick that shows 02:59 sets
                // the next tick to 03:00.
                if(seconds<59) {
                    seconds++;
                }else{
                    minutes++;
                    seconds=0;
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

        // Decodes the saved picture, makes a mutable ARGB_8888 copy and sets it as the canvas
        // background. The background card is hidden because a background colour would replace the
        // picture.
        if (!imgPath.isEmpty()) {
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            Bitmap bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            dv.setBackground(drawable);
            cvBackground.setVisibility(View.GONE);
        }

        cvEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the eraser dialog, which reuses the brush layout without the colour box
                // and paints in white.
                setSelection(cvEraser);
                final Dialog dg = new Dialog(MainActivity.this, R.style.dialog);
                dg.setContentView(R.layout.brush_dialog);
                final TextView tvBrushSize = dg.findViewById(R.id.tvBrushSize);
                final TextView tvBrushAlpha = dg.findViewById(R.id.tvBrushAlpha);
                final TextView tvColor = dg.findViewById(R.id.tvColor);
                CardView cvColorBox = dg.findViewById(R.id.cvColorBox);
                cvColorBox.setVisibility(View.GONE);
                SeekBar sbStrokeWidth = dg.findViewById(R.id.sbStrokeWidth);
                SeekBar sbAlpha = dg.findViewById(R.id.sbAlpha);
                // Restores the eraser's own width as soon as the tool is chosen, before the dialog
                // appears.
                dv.setStrokeWidth(eraserStrokeWidth);
                // This listener is attached before setProgress below, so that call goes through it
                // and updates the label and the DrawView whenever the stored width differs from
                // the bar's value.
                sbStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        tvBrushSize.setText(String.valueOf(progress));
                        eraserStrokeWidth = progress;
                        dv.setStrokeWidth(eraserStrokeWidth);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                sbStrokeWidth.setProgress(eraserStrokeWidth);
                // The alpha bar gets its value before its listener is attached, so this call
                // triggers no update; the next lines apply the stored values by hand.
                sbAlpha.setProgress(eraser_alpha);
                tvBrushSize.setText(String.valueOf(eraserStrokeWidth));
                tvBrushAlpha.setText(String.valueOf(eraser_alpha));
                // Slider to alpha: eraser_alpha 40 gives 255 - 102 = 153, and 0 gives a fully
                // opaque 255.
                tvColor.setBackgroundColor(Color.argb((int)(255-eraser_alpha*2.55),255,255,255));
                dv.setColor(Color.WHITE);
                // Hands DrawView 100 minus the slider value, so 40 becomes 60.
                dv.setAlpha(100-eraser_alpha);
                sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Values of 100 or more are ignored; at 99 the preview alpha is (int) (255
                        // - 252.45) = 2.
                        if(progress<100) {
                            eraser_alpha = progress;
                            tvColor.setBackgroundColor(Color.argb((int) (255 - eraser_alpha * 2.55), 255, 255, 255));
                            dv.setColor(Color.WHITE);
                            dv.setAlpha(100 - eraser_alpha);
                            tvBrushAlpha.setText(String.valueOf(eraser_alpha));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                dg.show();
            }
        });

        cvUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes one step, then the card is lit briefly before the highlight goes back to
                // the brush card.
                dv.undo();
                Log.d("paintmsg","undo");
                setSelection(cvUndo);
                // The 200 ms timer exists only for onFinish; its ticks do nothing.
                CountDownTimer cdt = new CountDownTimer(200,100) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        setSelection(cvBrush);
                    }
                };
                cdt.start();
            }
        });
        cvRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dv.redo();
                Log.d("paintmsg","redo");
                setSelection(cvRedo);
                CountDownTimer cdt = new CountDownTimer(200,100) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        setSelection(cvBrush);
                    }
                };
                cdt.start();
            }
        });
        cvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fnsave may only ask for permission here; after a grant,
                // onRequestPermissionsResult retries the save.
                fnsave();
                setSelection(cvSave);
                CountDownTimer cdt = new CountDownTimer(200,100) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        setSelection(cvBrush);
                    }
                };
                cdt.start();
            }
        });
        cvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dv.clearCanvas();
                setSelection(cvClear);
                CountDownTimer cdt = new CountDownTimer(200,100) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        setSelection(cvBrush);
                    }
                };
                cdt.start();
            }
        });
        cvBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(cvBrush);
                final Dialog dg = new Dialog(MainActivity.this, R.style.dialog);
                dg.setContentView(R.layout.brush_dialog);
                final TextView tvBrushSize = dg.findViewById(R.id.tvBrushSize);
                final TextView tvBrushAlpha = dg.findViewById(R.id.tvBrushAlpha);
                final TextView tvColor = dg.findViewById(R.id.tvColor);
                SeekBar sbStrokeWidth = dg.findViewById(R.id.sbStrokeWidth);
                SeekBar sbAlpha = dg.findViewById(R.id.sbAlpha);
                // Restores the brush width, which the eraser dialog may have changed on the shared
                // DrawView.
                dv.setStrokeWidth(brushStrokeWidth);
                sbStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        tvBrushSize.setText(String.valueOf(progress));
                        brushStrokeWidth = progress;
                        dv.setStrokeWidth(brushStrokeWidth);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // The same listener-before-setProgress order as the eraser dialog, so this call
                // pushes the stored width into the view.
                sbStrokeWidth.setProgress(brushStrokeWidth);
                sbAlpha.setProgress(brush_alpha);
                tvBrushSize.setText(String.valueOf(brushStrokeWidth));
                tvBrushAlpha.setText(String.valueOf(brush_alpha));
                tvColor.setBackgroundColor(Color.argb((int)(255-brush_alpha*2.55),brush_red,brush_green,brush_blue));
                // Reapplies the stored colour and alpha, because the eraser left the DrawView
                // painting white.
                dv.setColor(Color.rgb(brush_red,brush_green,brush_blue));
                dv.setAlpha(100-brush_alpha);
                sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Caps the slider at 99, the same as the eraser's.
                        if(progress<100) {
                            brush_alpha = progress;
                            tvColor.setBackgroundColor(Color.argb((int) (255 - brush_alpha * 2.55), brush_red, brush_green, brush_blue));
                            dv.setColor(Color.rgb(brush_red, brush_green, brush_blue));
                            dv.setAlpha(100 - brush_alpha);
                            tvBrushAlpha.setText(String.valueOf(brush_alpha));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                dg.show();
            }
        });
        cvBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The background dialog does not call setSelection, so the current card highlight
                // stays unchanged.
                final Dialog dg = new Dialog(MainActivity.this, R.style.dialog);
                dg.setContentView(R.layout.background_color_dialog);
                final TextView tvColor = dg.findViewById(R.id.tvColor);
                final TextView tvBackgroundAlpha = dg.findViewById(R.id.tvBackgroundAlpha);
                final TextView tvRed = dg.findViewById(R.id.tvRed);
                final TextView tvGreen = dg.findViewById(R.id.tvGreen);
                final TextView tvBlue = dg.findViewById(R.id.tvBlue);
                SeekBar sbAlpha = dg.findViewById(R.id.sbAlpha);
                SeekBar sbRed = dg.findViewById(R.id.sbRed);
                SeekBar sbGreen = dg.findViewById(R.id.sbGreen);
                SeekBar sbBlue = dg.findViewById(R.id.sbBlue);
                // All four bars get their values before any listener exists; only the alpha bar
                // gets a listener below.
                sbAlpha.setProgress(background_alpha);
                sbRed.setProgress(background_red);
                sbGreen.setProgress(background_green);
                sbBlue.setProgress(background_blue);
                tvBackgroundAlpha.setText(String.valueOf(255-background_alpha));
                tvRed.setText(String.valueOf(background_red));
                tvGreen.setText(String.valueOf(background_green));
                tvBlue.setText(String.valueOf(background_blue));

                // Points the rcColorBar and colorPalette fields at the dialog's grid, replacing
                // the main bar's references while the dialog is built.
                rcColorBar = dg.findViewById(R.id.rcColorBar);
                rcColorBar.setLayoutManager(new GridLayoutManager(MainActivity.this,9));
                rcColorBar.setHasFixedSize(true);

                colorPalette = new ArrayList<>();

                for(int i:range){
                    for(int j:range){
                        for(int k:range2){
                            colorPalette.add(new ColorPalette(i,j,k));
                        }
                    }
                }
                // Passes the last picked background index back in, where the main bar passes 0; it
                // starts at 17, the white entry.
                ColorPaletteAdapter cpa = new ColorPaletteAdapter(MainActivity.this, colorPalette, background_color_position);
                rcColorBar.setAdapter(cpa);
                cpa.setOnColorSelection(new ColorPaletteAdapter.OnColorSelection() {
                    @Override
                    public void onColorSelected(int r, int g, int b, int pos) {
                        background_red = r;
                        background_green = g;
                        background_blue = b;
                        background_color_position = pos;
                        // A pick takes effect at once on the canvas and the preview, using the
                        // current background alpha.
                        dv.setBackgroundColor(Color.argb((int)(255-background_alpha*2.55),background_red,background_green,background_blue));
                        tvColor.setBackgroundColor(Color.argb((int)(255-background_alpha*2.55),background_red,background_green,background_blue));
                    }
                });
                tvColor.setBackgroundColor(Color.argb((int)(255-background_alpha*2.55),background_red,background_green,background_blue));
                // The label ends up showing the raw slider value, the same number the listener
                // writes on each change.
                tvBackgroundAlpha.setText(String.valueOf(background_alpha));
                sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Caps the slider at 99, as the brush and eraser sliders do; 0 keeps the
                        // background opaque.
                        if(progress<100) {
                            background_alpha = progress;
                            tvColor.setBackgroundColor(Color.argb((int) (255 - background_alpha * 2.55), background_red, background_green, background_blue));
                            dv.setBackgroundColor(Color.argb((int) (255 - background_alpha * 2.55), background_red, background_green, background_blue));
                            tvBackgroundAlpha.setText(String.valueOf(background_alpha));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                dg.show();
            }
        });
    }

    private void getExitAdUrl() {
        // Sends a POST with no parameters and stores the response body in urlExitAd as-is; on
        // error it only logs, so urlExitAd keeps its earlier value, which is empty on a fresh
        // start.
        srGetUrl = new StringRequest(Request.Method.POST, urlgetExitAdUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("exit_ad_url", "resp:" + s);
                urlExitAd = s;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("exit_ad_url", "ve:" + volleyError);
            }
        });
        // Caching is off, so each start of the screen asks the server again.
        srGetUrl.setShouldCache(false);
        rq.add(srGetUrl);
    }

    /**
     * Saves the canvas, or asks for READ and WRITE storage permission with request code 1 when
     * neither is granted. In that case nothing is saved until onRequestPermissionsResult calls
     * back in.
     */
    public void fnsave() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.
                PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.
                PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // The toast appears before the write, so it shows even when writing fails.
            Toast.makeText(MainActivity.this, "Your painting have been saved !", Toast.LENGTH_SHORT).show();
            // Snapshot of the view taken from the drawing cache switched on in onCreate.
            Bitmap b = dv.getDrawingCache();
            Calendar cal = Calendar.getInstance();

            // The target folder is Paint inside the public Pictures directory.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES+"/Paint");
            // Name parts have no zero padding, and Calendar.MONTH starts at 0, hence the +1: day
            // 5, month index 2, 14:07:09 gives "Paint_5_3_<year>_14_7_9".
            String file_name =  "Paint_";
            file_name += cal.get(Calendar.DAY_OF_MONTH) + "_";
            file_name += (cal.get(Calendar.MONTH) + 1) + "_";
            file_name += cal.get(Calendar.YEAR)+ "_";
            file_name += cal.get(Calendar.HOUR_OF_DAY)+ "_";
            file_name += cal.get(Calendar.MINUTE)+ "_";
            file_name += cal.get(Calendar.SECOND);

            File f = new File(dir, file_name + ".jpg");
            // If the folder is missing and cannot be created, nothing is written and no further
            // message is shown.
            if (dir.exists() || dir.mkdirs()) {
                try {
                    // An existing file of the same name is opened and overwritten, so two saves
                    // within the same second end up in one file.
                    if (f.exists() || f.createNewFile()) {
                        FileOutputStream ostream = new FileOutputStream(f);
                        // Writes a JPEG at quality 100; JPEG has no alpha channel, so transparency
                        // from the alpha sliders is not kept in the file.
                        b.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                        ostream.flush();
                        ostream.close();
                    } else {
                        Toast.makeText(this, "Error !", Toast.LENGTH_SHORT).show();
                        log_e("error");
                    }
                } catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    log_e("save exception:"+e);
                }
            }
            // Drops the cached bitmap so the next save builds a new snapshot of the current
            // drawing.
            dv.destroyDrawingCache();
        }
    }

    /**
     * Sends every error-level message from this screen under one log tag.
     */
    private void log_e(String msg){
        Log.e("/*main",msg);
    }

}
