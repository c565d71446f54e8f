/*
 * Smoke tests for three further activities: BrushSize sets the brush width, Exit shows its
 * container, and RootActivity must host BlankFragment in fm_container.
 */
package fenlalor.paintboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

    @Test
    public void brushSizeSetsTheWidthFromTheListOrANumber() {
        BrushSize list = Robolectric.buildActivity(BrushSize.class).setup().get();
        Screen.idle();
        shadowOf((ListView) list.findViewById(R.id.lvBrushsize)).performItemClick(3);
        // Row 3 of the brush list sets width 15 on the static MainActivity.mPaint, which the
        // second BrushSize below still sees.
        assertEquals(15f, MainActivity.mPaint.getStrokeWidth(), 0);
        assertTrue(list.isFinishing());

        BrushSize typed = Robolectric.buildActivity(BrushSize.class).setup().get();
        // A non-numeric entry leaves the width at 15 and keeps the screen open, while a decimal
        // such as 7.5 is accepted and closes it.
        typed.etBrushsize.setText("abc");
        typed.btnGO.performClick();
        assertEquals(15f, MainActivity.mPaint.getStrokeWidth(), 0);
        assertFalse(typed.isFinishing());
        typed.etBrushsize.setText("7.5");
        typed.btnGO.performClick();
        assertEquals(7.5f, MainActivity.mPaint.getStrokeWidth(), 0);
        assertTrue(typed.isFinishing());
    }

    @Test
    public void exitShowsItsScreen() {
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        // isShown is true only when the container and all its parents are visible and attached to
        // a window.
        assertTrue(exit.container.isShown());
    }

    @Test
    public void rootActivityShowsBlankFragment() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Screen.idle();
        assertTrue(root.getSupportFragmentManager().findFragmentById(R.id.fm_container) instanceof BlankFragment);
    }
}
