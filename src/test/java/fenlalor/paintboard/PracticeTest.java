/*
 * Robolectric tests, with native graphics, of three practice screens: the category grid, tracing
 * over a picture in PracticeResult, and freehand practice on a shape or line guide in Practice.
 * Pictures are green 40 x 30 JPEGs written to the app cache. Items come in two kinds: a string
 * path with the network flag set, or a resource id without it.
 */
package fenlalor.paintboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import fenlalor.paintboard.utils.PracticeData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeTest {

    File picture() throws Exception {
        return Screen.picture(RuntimeEnvironment.getApplication().getCacheDir(), "flower.jpg", Color.GREEN);
    }

    @Test
    public void categoryShowsItsPicturesAndOpensOne() throws Exception {
        ArrayList<PracticeData.PracticeItem> items = new ArrayList<>();
        PracticeData.PracticeItem network = new PracticeData.PracticeItem();
        network.setNetwork(true);
        // The network item carries a file path string and the second item carries a mipmap id, so
        // both kinds reach the click handler.
        network.setStrImage(picture().getPath());
        items.add(network);
        PracticeData.PracticeItem drawable = new PracticeData.PracticeItem();
        drawable.setImg(R.mipmap.paint_launcher);
        items.add(drawable);
        Intent i = new Intent().putExtra("title", "Flowers").putParcelableArrayListExtra("data", items);
        PracticeCategory category = Robolectric.buildActivity(PracticeCategory.class, i).setup().get();
        Screen.idle();
        assertEquals("Flowers", category.tvTitlePractice.getText().toString());
        RecyclerView grid = category.rcPracticeItems;
        assertEquals(2, grid.getChildCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(category).getNextStartedActivity();
        assertEquals(PracticeResult.class.getName(), opened.getComponent().getClassName());
        // Each tap forwards the item's kind as isNetwork and its image as img: a string for the
        // first item and an int for the second. The false check below uses default true, so it
        // passes only if the extra is actually set.
        assertTrue(opened.getBooleanExtra("isNetwork", false));
        assertEquals(network.getStrImage(), opened.getStringExtra("img"));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        opened = shadowOf(category).getNextStartedActivity();
        assertFalse(opened.getBooleanExtra("isNetwork", true));
        assertEquals(R.mipmap.paint_launcher, opened.getIntExtra("img", 0));
    }

    @Test
    public void tracingOverAPicture() throws Exception {
        Intent i = new Intent().putExtra("isNetwork", true).putExtra("img", picture().getPath());
        PracticeResult result = Robolectric.buildActivity(PracticeResult.class, i).setup().get();
        Screen.waitForImage(result.imageDrawable);
        assertTrue(result.imageDrawable.getDrawable() != null);

        View sheet = result.drawableLayout;
        Screen.stroke(sheet, 100);
        // The first stroke leaves (80, 108) transparent, and the same stroke after choosing the
        // large brush covers it in black. So the default width is at most 16 and the large one
        // above 16.
        assertEquals(0, Color.alpha(Screen.pixel(sheet, 80, 108)));
        result.cvLarge.performClick();
        Screen.stroke(sheet, 100);
        assertEquals(Color.BLACK, Screen.pixel(sheet, 80, 108));
        result.tvClear.performClick();
        assertEquals(0, Color.alpha(Screen.pixel(sheet, 80, 100)));

        // The toggle hides and then shows the guide picture in turn.
        result.tvToggle.performClick();
        assertEquals(View.GONE, result.imageDrawable.getVisibility());
        result.tvToggle.performClick();
        assertEquals(View.VISIBLE, result.imageDrawable.getVisibility());
    }

    Practice practice(String shape) {
        Practice p = Robolectric.buildActivity(Practice.class, new Intent().putExtra("shape", shape)).setup().get();
        Screen.idle();
        // Drawing once onto a scratch bitmap at the view's laid-out size runs its onDraw before
        // any stroke is sent.
        p.dview.draw(new Canvas(Bitmap.createBitmap(p.dview.getWidth(), p.dview.getHeight(), Bitmap.Config.ARGB_8888)));
        return p;
    }

    @Test
    public void shapeKeepsStrokesOnlyWithOverdraw() {
        Practice p = practice("circle");
        Screen.stroke(p.dview, 100);
        // On a shape guide strokes are not kept until overdraw is on. The colour card then turns
        // 0xff00aa00, and each stroke adds one path.
        assertEquals(0, p.dview.pathList.size());

        p.cvOverdraw.performClick();
        assertEquals(0xff00aa00, p.cvColor.getCardBackgroundColor().getDefaultColor());
        Screen.stroke(p.dview, 100);
        Screen.stroke(p.dview, 150);
        assertEquals(2, p.dview.pathList.size());

        Practice.Dview old = p.dview;
        // Clear puts a new Dview in as the first child of ll instead of emptying the old one, so
        // p.dview must be read again afterwards.
        p.tvClear.performClick();
        assertNotSame(old, p.dview);
        assertEquals(p.dview, p.ll.getChildAt(0));
        assertEquals(0, p.dview.pathList.size());
    }

    @Test
    public void linesKeepStrokes() {
        Practice p = practice("h_lines");
        // Line guides hide the overdraw card and keep strokes from the start.
        assertEquals(View.GONE, p.cvOverdraw.getVisibility());
        Screen.stroke(p.dview, 100);
        assertEquals(1, p.dview.pathList.size());
    }
}
