/*
 * Shows the exit screen by inflating its layout in onCreate and keeping a reference to its
 * container view; nothing else happens here.
 */
package fenlalor.paintboard;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Exit extends AppCompatActivity {
    String TAG = "/*exit";
    LinearLayout container;
    Thread t;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        container = findViewById(R.id.container);
    }

}
