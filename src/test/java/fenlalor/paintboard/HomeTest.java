/*
 * Launches the app through its launcher intent and checks that Home lists Paint followed by the
 * five practice categories from the built-in JSON. It also checks that row 0 starts MainActivity
 * and that row 2 starts PracticeCategory titled Shapes with ten pictures.
 */
package fenlalor.paintboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeOpensPaintAndEachPracticeCategory() throws Exception {
        // Start.launch resolves the launcher activity through the package manager, so this also
        // checks that Home is the entry point.
        Activity home = Start.launch();
        assertEquals(Home.class, home.getClass());
        ListView lvHome = home.findViewById(R.id.lvHome);
        Screen.idle();
        String[] expected = {"Paint", "Lines", "Shapes", "Flowers", "Animals", "Fish"};
        assertEquals(expected.length, lvHome.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], lvHome.getItemAtPosition(i));
        }

        shadowOf(lvHome).performItemClick(0);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Row 2 is the second category because row 0 is the fixed Paint entry.
        shadowOf(lvHome).performItemClick(2);
        Intent shapes = shadowOf(home).getNextStartedActivity();
        assertEquals(PracticeCategory.class.getName(), shapes.getComponent().getClassName());
        PracticeCategory category = Robolectric.buildActivity(PracticeCategory.class, shapes).setup().get();
        assertEquals("Shapes", category.tvTitlePractice.getText().toString());
        assertEquals(10, ((RecyclerView) category.findViewById(R.id.rcPracticeItems)).getAdapter().getItemCount());
    }
}
