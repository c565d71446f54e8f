/*
 * Lets the user practise tracing a guide shape named by the "shape" intent extra. The activity
 * builds a Dview, passes it the shape and the overdraw flag, and adds it to a container. The clear
 * button swaps in a fresh Dview with the same settings, and the overdraw card toggles whether
 * strokes are kept. Dview draws the guide in light gray, sized in onSizeChanged, then the
 * touch-built strokes in black on top of it. With overdraw off on a figure shape, only the latest
 * stroke stays visible, while line guides keep every stroke.
 */
package fenlalor.paintboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

public class Practice extends AppCompatActivity {
    Dview dview;
    LinearLayout ll;
    /**
     * Stays empty when the intent has no extras. An empty shape matches no guide case in Dview, so
     * only strokes are drawn.
     */
    String shape = "";
    TextView tvClear;
    boolean isOverdraw = false;
    CardView cvColor, cvOverdraw;
    private MaxAdView adView;
boolean isLines = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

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
        setContentView(R.layout.activity_practice);

        initialization();
        adView = findViewById(R.id.adView);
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




        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            shape = bundle.getString("shape");
        }
        // The view is created in code, so it gets its shape and overdraw state before it is added
        // and first drawn.
        dview = new Dview(Practice.this);



        dview.setShape(shape);
        dview.setOverwrite(isOverdraw);

        ll = findViewById(R.id.ll);
        ll.setDrawingCacheEnabled(true);
        ll.addView(dview);

        tvClear = findViewById(R.id.tvClear);
        // Clearing discards the whole view, strokes included, and adds a new one with the current
        // shape and overdraw setting.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.removeView(dview);
                dview = new Dview(Practice.this);
                dview.setShape(shape);
                dview.setOverwrite(isOverdraw);
                ll.addView(dview);
            }
        });
        cvColor = findViewById(R.id.cvColor);
        cvOverdraw = findViewById(R.id.cvOverdraw);
        cvOverdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning overdraw off also wipes the current strokes through setOverwrite, while
                // turning it on keeps them. The card turns green when on and red when off.
                if(isOverdraw){
                    isOverdraw = false;
                    cvColor.setCardBackgroundColor(Color.parseColor("#ff0000"));
                    dview.setOverwrite(isOverdraw);

                }else{
                    isOverdraw = true;
                    cvColor.setCardBackgroundColor(Color.parseColor("#00aa00"));
                    dview.setOverwrite(isOverdraw);

                }
            }
        });

        // Line guides keep every stroke whatever the overdraw setting, so the toggle has no effect
        // there.
        if(shape.equals("h_lines") || shape.equals("v_lines") || shape.equals("s1_lines") || shape.equals("s2_lines")){
            cvOverdraw.setVisibility(View.GONE);
        }

    }

    private void log_e(String msg) {
        Log.e("/*practice_home",msg);
    }


    /**
     * The stroke in progress lives in path and kept strokes in pathList. cX, cY, width and height
     * stay zero until the first onSizeChanged.
     */
    public static class Dview extends View {
        ArrayList<Path> pathList = new ArrayList<>();
        Path path2 = new Path();
        Path path;
        Context context;
        Paint paint, shapePaint;
        private static final float TOUCH_TOLERANCE = 4;
        float mX, mY;
        String shape;
        float cX, cY;
        float width, height;
        boolean isOverwrite = false;
        /**
         * Set by onDraw for line guides. A draw always comes before the first touch, so touch_stop
         * sees the flag in time.
         */
        boolean isLines = false;

        /**
         * Switching off resets the current stroke and empties the kept ones, so the undo call here
         * only triggers a redraw. Switching on leaves what is drawn.
         */
        public void setOverwrite(boolean overwrite) {
            isOverwrite = overwrite;
            if (!isOverwrite) {
                if(path!=null) {
                    path.reset();
                }
                pathList.clear();
                undo();
            }
        }

        public Dview(Context context) {
            super(context);
            paint = new Paint(Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            shapePaint = new Paint(Paint.DITHER_FLAG);
            shapePaint.setAntiAlias(true);
            shapePaint.setDither(true);
            shapePaint.setColor(Color.LTGRAY);
            shapePaint.setStrokeWidth(5);
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setStrokeJoin(Paint.Join.ROUND);
            shapePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * Drops the newest kept stroke, if any, and always invalidates.
         */
        public void undo() {
            log_e("in undo");
            if(pathList.size()>0) {
                log_e(":"+pathList.size());
                pathList.remove(pathList.size() - 1);
            }
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldW, int oldH) {
            super.onSizeChanged(w, h, oldW, oldH);
            log_e(w + "," + h + "," + oldW + "," +oldH);
            cX = w / 2f;
            cY = h / 2f;
            width = w;
            height = h;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            log_e("ondraw()");
            // Every figure is sized from cX alone, so from the width. With cX 540 the half-size is
            // cX-100 = 440, and the circle radius width/2-100 is also 440. Unknown shapes draw no
            // guide.
            switch (shape){
                case "circle":
                        canvas.drawCircle(cX, cY, (width/2)-100, shapePaint);
                        break;
                case "square":
                        // Left is cX-(cX-100)=100 and right width-100. For cX 540 and cY 960 the
                        // square runs from (100,520) to (980,1400).
                        canvas.drawRect(cX-(cX-100),cY-(cX-100),cX+(cX-100),cY+(cX-100), shapePaint);
                        break;
                case "triangle":
                        // For cX 540 and cY 960 the apex is at (540,520) and the base runs from
                        // (100,1400) to (980,1400).
                        canvas.drawLine(cX,cY-(cX-100),
                                cX-(cX-100), cY+(cX-100), shapePaint);
                        canvas.drawLine(cX,cY-(cX-100),cX+(cX-100),
                                cY+(cX-100), shapePaint);
                        canvas.drawLine(cX-(cX-100), cY+(cX-100),
                                cX+(cX-100), cY+(cX-100), shapePaint);
                        break;
                case "diamond":
                        // Top, left, bottom and right vertices each sit 440 px from the centre
                        // when cX is 540.
                        canvas.drawLine(cX,cY-(cX-100),cX-(cX-100),cY, shapePaint);
                        canvas.drawLine(cX-(cX-100),cY,cX,cY+(cX-100), shapePaint);
                        canvas.drawLine(cX,cY+(cX-100),cX+(cX-100),cY, shapePaint);
                        canvas.drawLine(cX+(cX-100),cY,cX,cY-(cX-100), shapePaint);
                        break;

                case "h_lines":
                    // A row every 150 px while below height-150. For height 1920 that is 150
                    // through 1650, eleven lines.
                    for(int z=150;z<height-150;z+=150){

                        canvas.drawLine( 100,z,width-100,z, shapePaint);

                    }
                    isLines = true;
                    break;

                case "v_lines":
                    // A column every 125 px from 100 while below width-100. For width 1080 that is
                    // 100 through 975, eight lines.
                    for(int c=100; c<width-100; c+=125){

                        canvas.drawLine(c,150,c,height-150, shapePaint);

                    }
                    isLines = true;
                    break;

                case "s1_lines":
                    // Lines are laid out vertically in a canvas turned 45° about the centre.
                    // Starting at -100 and running to width+150 lets the slanted set reach the
                    // corners.
                    canvas.rotate(45,cX, cY);
                    for(int c=-100; c<width+150; c+=125){

                        canvas.drawLine(c,50,c,height-50, shapePaint);

                    }
                    isLines = true;
                    // Turning back before strokes are painted keeps user paths in screen
                    // coordinates; otherwise they would appear tilted.
                    canvas.rotate(-45,cX, cY);
                    break;

                case "s2_lines":
                    canvas.rotate(-45,cX, cY);
                    for(int c=-100; c<width+150; c+=125){

                        canvas.drawLine(c,50,c,height-50, shapePaint);

                    }
                    isLines = true;
                    canvas.rotate(45,cX, cY);
                    break;
            }
            // Painted even after touch_stop's undo took the stroke out of pathList, which is how
            // the latest stroke stays visible when strokes are not kept.
            if(path != null)
            canvas.drawPath(path, paint);
            for (int i = 0; i < pathList.size(); i++) {
                canvas.drawPath(pathList.get(i), paint);
            }

        }

        /**
         * Each touch-down replaces path, so a stroke that was not kept disappears on the next
         * touch.
         */
        public void touch_start(float x, float y) {
            path = new Path();
            path.moveTo(x, y);
            mX = x;
            mY = y;
        }

        /**
         * Deltas are measured from the last accepted point. From (10,10), a move to (12,13) is
         * ignored, and a later (14,14) is accepted because dX reaches 4.
         */
        private void touch_move(float x, float y) {
            float dX = Math.abs(x - mX);
            float dY = Math.abs(y - mY);
            if (dX >= TOUCH_TOLERANCE || dY >= TOUCH_TOLERANCE) {
                // The previous point is the control point and the midpoint the end point, which
                // smooths the curve. touch_stop's lineTo then reaches the lift point.
                path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        private void touch_stop(float x, float y) {
            path.lineTo(x, y);
            mX = x;
            mY = y;
            pathList.add(path);
            // without overdraw on a shape, the finished stroke is not kept
            if(!isOverwrite && !isLines){
                undo();
            }
            log_e("pathlist size:"+pathList.size());

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_stop(x, y);
                    invalidate();
                    break;
            }
            // Returning true on the down event is what makes the view receive the move and up
            // events that follow.
            return true;
        }

        private void log_e(String msg) {
            Log.e("/*practice", msg);
        }

        /**
         * Must be called before the first draw, because onDraw switches on this value.
         */
        public void setShape(String shape) {
            this.shape = shape;
        }
    }


}
