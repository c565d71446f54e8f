package fenlalor.paintboard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: what a finger and an eye do on a screen. */
class Screen {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger stroke from left to right at height y. */
    static void stroke(View v, float y) {
        // Event times rise 0, 10, 20 ms; the move ends at x 80, so pixel x 80 lies on the stroke.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, y, 0));
    }

    /** The colour the view shows at (x, y). */
    static int pixel(View v, int x, int y) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /** Writes a 40 x 30 JPEG of one colour. */
    static File picture(File dir, String name, int color) throws IOException {
        File f = new File(dir, name);
        // Small and fixed in size, so tests can check the width of 40.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 keeps colours close, but JPEG still shifts them slightly.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    /** Lets Glide, which decodes on its own threads, finish loading into the view. */
    static void waitForImage(ImageView iv) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds; on timeout it returns quietly and the
        // caller's assertion fails.
        for (int i = 0; i < 100 && iv.getDrawable() == null; i++) {
            idle();
            Thread.sleep(50);
        }
    }
}
