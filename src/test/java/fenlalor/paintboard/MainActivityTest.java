/*
 * Robolectric tests of the paint screen, run with native graphics so drawing can be checked pixel
 * by pixel. Each test opens MainActivity, optionally with an intent, then either fakes a
 * left-to-right finger stroke across the DrawView and reads the colour shown, or taps a toolbar
 * card and works its dialog. paintDir, savedCount and emptyPaintDir are shared with the gallery
 * tests. emptyPaintDir runs before each test, so file counts start from zero.
 */
package fenlalor.paintboard;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    static final int RED = 12; // palette position of (255, 0, 0)

    MainActivity open(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screen.idle();
        return a;
    }

    static void tapSwatch(RecyclerView bar, int position) {
        bar.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screen.idle();
    }

    static Dialog openDialog(View button) {
        button.performClick();
        Screen.idle();
        return ShadowDialog.getLatestDialog();
    }

    static File paintDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Paint");
    }

    static int savedCount() {
        String[] names = paintDir().list();
        // list gives null while the folder does not exist yet, and that case is counted as no
        // files.
        return names == null ? 0 : names.length;
    }

    @Before
    public void emptyPaintDir() {
        File[] files = paintDir().listFiles();
        // listFiles is null if the folder is missing, which the loop condition checks before
        // indexing.
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
    }

    static void grantStorage() {
        // Both storage permissions are granted together, the same pair the save button asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void strokeIsDrawnInThePaletteColour() {
        MainActivity a = open(null);
        // The first stroke uses the default black, and the second stroke, at y 100, must use the
        // swatch tapped in between.
        Screen.stroke(a.dv, 50);
        assertEquals(Color.BLACK, Screen.pixel(a.dv, 80, 50));
        tapSwatch(a.rcColorBar, RED);
        Screen.stroke(a.dv, 100);
        assertEquals(Color.RED, Screen.pixel(a.dv, 80, 100));
    }

    @Test
    public void brushDialogSetsWidthAndAlpha() {
        MainActivity a = open(null);
        Dialog dg = openDialog(a.cvBrush);
        ((SeekBar) dg.findViewById(R.id.sbStrokeWidth)).setProgress(30);
        ((SeekBar) dg.findViewById(R.id.sbAlpha)).setProgress(50);
        // Progress 50 on the alpha bar shows in the preview as alpha 127, half of 255 rounded
        // down.
        assertEquals(Color.argb(127, 0, 0, 0), ((ColorDrawable) dg.findViewById(R.id.tvColor).getBackground()).getColor());
        Screen.stroke(a.dv, 100);
        // Pixel (80, 112) lies 12 below the stroke line, so it is covered only if the new width
        // exceeds 24. Black at alpha 127 over the white canvas then reads about 255 - 127 = 128 in
        // red.
        int edge = Screen.pixel(a.dv, 80, 112);
        assertEquals(128, Color.red(edge), 3);
    }

    @Test
    public void eraserPaintsWhite() {
        MainActivity a = open(null);
        Screen.stroke(a.dv, 100);
        Dialog dg = openDialog(a.cvEraser);
        // The eraser dialog hides the colour box, and a stroke made after opening it paints white
        // over the earlier black one.
        assertEquals(View.GONE, dg.findViewById(R.id.cvColorBox).getVisibility());
        Screen.stroke(a.dv, 100);
        assertEquals(Color.WHITE, Screen.pixel(a.dv, 80, 100));
    }

    @Test
    public void undoRedoAndClear() {
        MainActivity a = open(null);
        Screen.stroke(a.dv, 100);
        // Undo of the only stroke shows the white canvas, redo brings the stroke back, and clear
        // removes it again.
        a.cvUndo.performClick();
        assertEquals(Color.WHITE, Screen.pixel(a.dv, 80, 100));
        a.cvRedo.performClick();
        assertEquals(Color.BLACK, Screen.pixel(a.dv, 80, 100));
        a.cvClear.performClick();
        assertEquals(Color.WHITE, Screen.pixel(a.dv, 80, 100));
    }

    @Test
    public void backgroundDialogSetsTheCanvasBackground() {
        MainActivity a = open(null);
        Dialog dg = openDialog(a.cvBackground);
        RecyclerView palette = dg.findViewById(R.id.rcColorBar);
        // Position 17 starts at full scale and shrinks to 0.7 once another swatch is chosen, so
        // the scale marks the selected swatch.
        assertEquals(1.0f, palette.findViewHolderForAdapterPosition(17).itemView.getScaleX(), 0);
        tapSwatch(palette, RED);
        assertEquals(Color.RED, ((ColorDrawable) a.dv.getBackground()).getColor());
        assertEquals(1.0f, palette.findViewHolderForAdapterPosition(RED).itemView.getScaleX(), 0);
        assertEquals(0.7f, palette.findViewHolderForAdapterPosition(17).itemView.getScaleX(), 0);
        ((SeekBar) dg.findViewById(R.id.sbAlpha)).setProgress(50);
        assertEquals(Color.argb(127, 255, 0, 0), ((ColorDrawable) a.dv.getBackground()).getColor());
    }

    @Test
    public void saveAsksForStorageThenWritesTheDrawing() {
        MainActivity a = open(null);
        a.cvSave.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Saving without storage permission asks for it under request code 1. Denied results must
        // neither save nor ask again, so the last request stays the same object.
        assertEquals(1, asked.requestCode);
        a.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        assertEquals(0, savedCount());

        grantStorage();
        Screen.stroke(a.dv, 100);
        a.cvSave.performClick();
        File[] saved = paintDir().listFiles();
        assertEquals(1, saved.length);
        // Saved names are Paint_ followed by six numeric fields and .jpg.
        assertTrue(saved[0].getName().matches("Paint_\\d+_\\d+_\\d+_\\d+_\\d+_\\d+\\.jpg"));
        Bitmap b = BitmapFactory.decodeFile(saved[0].getPath());
        // JPEG is lossy, so colours are checked with margins: (80, 100) on the stroke must be
        // dark, and (80, 150), 50 pixels below it, near white.
        assertTrue(Color.red(b.getPixel(80, 100)) < 40);
        assertTrue(Color.red(b.getPixel(80, 150)) > 215);
    }

    @Test
    public void savingOnBackWaitsForTheStoragePermission() {
        MainActivity a = open(null);
        Screen.stroke(a.dv, 100);
        // Back with a drawing asks whether to save. Yes without permission only requests it, and
        // the activity stays open until the granted result arrives. That result then saves, opens
        // the gallery and finishes.
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
        assertFalse(a.isFinishing());
        grantStorage();
        a.onRequestPermissionsResult(1, shadowOf(a).getLastRequestedPermission().requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(1, savedCount());
        assertEquals(MyGallery.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOffersToSaveThenOpensTheGallery() {
        grantStorage();
        MainActivity yes = open(null);
        // With permission already granted, Yes saves at once before the gallery opens. No, on a
        // second activity, opens the gallery without adding a file, so the count stays at 1.
        yes.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
        assertEquals(MyGallery.class.getName(), shadowOf(yes).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, savedCount());

        MainActivity no = open(null);
        no.onBackPressed();
        AlertDialog dg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save the drawing before leaving ?", shadowOf(dg).getMessage().toString());
        dg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screen.idle();
        assertEquals(MyGallery.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, savedCount());
    }

    @Test
    public void timerCounts() {
        MainActivity a = open(null);
        // 62 seconds of looper time show as 01:02, with minutes and seconds two digits each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("01:02", ((TextView) a.findViewById(R.id.tvTimer)).getText().toString());
    }

    @Test
    public void editingASavedPaintingUsesItAsBackground() throws Exception {
        // Editing passes a saved picture through path and img_name. It becomes the canvas
        // background at its 40-pixel width, and the background button is hidden.
        File picture = Screen.picture(RuntimeEnvironment.getApplication().getCacheDir(), "Paint_1.jpg", Color.BLUE);
        MainActivity a = open(new Intent().putExtra("path", picture.getPath()).putExtra("img_name", "Paint_1.jpg"));
        Bitmap background = ((BitmapDrawable) a.dv.getBackground()).getBitmap();
        assertEquals(40, background.getWidth());
        assertEquals(View.GONE, a.cvBackground.getVisibility());
    }
}
