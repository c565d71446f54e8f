/*
 * Robolectric tests of the saved-painting gallery and the single-painting viewer. Before each test
 * the Paint pictures folder is emptied and then filled with a red and a blue 40 x 30 JPEG and a
 * zero-byte Paint_empty.jpg. The gallery must show only two cells, so the empty file is left out.
 * Tests open MyGallery or ViewSavedImage, tap their views, and check the intents started and the
 * files left on disk.
 */
package fenlalor.paintboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    File red, blue;

    @Before
    public void twoPaintingsAndAnEmptyFile() throws Exception {
        File dir = MainActivityTest.paintDir();
        dir.mkdirs();
        // emptyPaintDir is an instance method of MainActivityTest, so it is called here on a new
        // instance; it deletes every file in the folder.
        new MainActivityTest().emptyPaintDir();
        red = Screen.picture(dir, "Paint_red.jpg", Color.RED);
        blue = Screen.picture(dir, "Paint_blue.jpg", Color.BLUE);
        new File(dir, "Paint_empty.jpg").createNewFile();
    }

    RecyclerView openGallery() {
        MyGallery gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
        // Idling the main looper lets the RecyclerView lay out its cells before the caller counts
        // them.
        Screen.idle();
        return gallery.rcGallery;
    }

    ViewSavedImage view(File painting) {
        // The viewer receives the file through the path and img_name extras, the same keys its
        // edit button later forwards to MainActivity.
        Intent i = new Intent().putExtra("path", painting.getPath()).putExtra("img_name", painting.getName());
        return Robolectric.buildActivity(ViewSavedImage.class, i).setup().get();
    }

    @Test
    public void galleryListsOpensAndDeletesPaintings() throws Exception {
        RecyclerView grid = openGallery();
        assertEquals(2, grid.getChildCount());

        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        ImageView picture = cell.findViewById(R.id.ivGallery);
        Screen.waitForImage(picture);
        assertTrue(picture.getDrawable() != null);
        // Which painting sits at position 0 depends on the gallery's ordering, so its name is read
        // from the activity's list rather than assumed.
        String name = ((MyGallery) grid.getContext()).alImageUtils.get(0).getImgName();
        cell.performClick();
        Intent opened = shadowOf((MyGallery) grid.getContext()).getNextStartedActivity();
        assertEquals(ViewSavedImage.class.getName(), opened.getComponent().getClassName());
        ViewSavedImage viewer = Robolectric.buildActivity(ViewSavedImage.class, opened).setup().get();
        assertEquals("File Name: " + name, viewer.tvImgName.getText().toString());
        // A width of 40 shows the viewer decoded the chosen 40 x 30 picture at full size.
        assertEquals(40, ((BitmapDrawable) viewer.ivSavedImage.getDrawable()).getBitmap().getWidth());

        cell.findViewById(R.id.ivDelete).performClick();
        Screen.idle();
        assertEquals(1, grid.getChildCount());
        assertFalse(new File(MainActivityTest.paintDir(), name).exists());
    }

    @Test
    public void viewerDeletesOnlyOnYes() {
        ViewSavedImage viewer = view(red);
        viewer.ivDelete.performClick();
        // Tapping delete only asks first. No keeps the file, while Yes removes the file and closes
        // the viewer.
        AlertDialog dg = (AlertDialog) ShadowDialog.getLatestDialog();
        dg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screen.idle();
        assertTrue(red.exists());

        viewer.ivDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
        assertFalse(red.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerEditOpensThePaintingInPaint() {
        ViewSavedImage viewer = view(blue);
        viewer.ivEdit.performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(blue.getPath(), edit.getStringExtra("path"));
        assertEquals("Paint_blue.jpg", edit.getStringExtra("img_name"));
    }
}
