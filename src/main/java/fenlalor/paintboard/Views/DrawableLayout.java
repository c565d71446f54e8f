/*
 * Records freehand strokes and redraws them. Each touch-down starts a new Path with its own
 * round-capped black stroke Paint at the current brush size and appends both to two parallel
 * lists. Move and up events extend the newest path. onDraw replays every stored pair in order, and
 * clearCanvas empties both lists and redraws.
 */
package fenlalor.paintboard.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawableLayout extends View {
    /**
     * pathList and paintList stay parallel: index i of each belongs to the same stroke, and onDraw
     * depends on the two lists having equal length.
     */
    ArrayList<Path> pathList = new ArrayList<>();
    ArrayList<Paint> paintList = new ArrayList<>();
    /**
     * The stroke in progress, also held in pathList, so extending it here changes what onDraw
     * draws.
     */
    Path path;
    /**
     * Read only on touch-down, so setBrushsize(12) in the middle of a stroke leaves that stroke at
     * 7 and affects the next one.
     */
    int brushsize = 7;

    public DrawableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushsize(int brushsize) {
        this.brushsize = brushsize;
    }

    public void clearCanvas() {
        pathList.clear();
        paintList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pathList.size(); i++) {
            canvas.drawPath(pathList.get(i), paintList.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh Paint per stroke keeps each stroke's width fixed even after the brush
                // size changes.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(brushsize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                path = new Path();
                path.moveTo(x, y);
                pathList.add(path);
                paintList.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            // The up event also adds its final point, so a tap with no move still draws a round
            // dot from the cap.
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the view goes on receiving the move and up events
        // that follow the down.
        return true;
    }
}
