/*
 * Hosts a single BlankFragment: onCreate inflates the root layout and puts a new BlankFragment
 * into the fm_container frame.
 */
package fenlalor.paintboard;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class RootActivity extends AppCompatActivity {
    FrameLayout fm_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);

        fm_container = findViewById(R.id.fm_container);
        // The replace runs on every onCreate, recreation included, so a fragment the system
        // restores from saved state is swapped for a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_container, new BlankFragment(), "").commit();
    }
}
