/*
 * Lets the user pick a brush width, either from a list of five labelled sizes or by typing a
 * number, and applies it by writing directly to the shared static paint object held by
 * MainActivity. Nothing is returned through an activity result; the caller sees the change because
 * it uses that same paint object. Both input paths close this screen once a width has been set.
 */
package fenlalor.paintboard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class BrushSize extends AppCompatActivity {

    /**
     * Label order must match the switch below, since the tapped row's position picks the width;
     * for example, "Medium" sits at position 2, which maps to width 10.
     */
    String[] brushsizes={"Very Small","Small","Medium","Big","Very Big"};

    ArrayAdapter<String> adp;

    ListView lvBrushSize;

    EditText etBrushsize;

    Button btnGO;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_size);

        etBrushsize=findViewById(R.id.etBrushsize);
        btnGO=findViewById(R.id.btnGo);

        adp=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,brushsizes);

        lvBrushSize=findViewById(R.id.lvBrushsize);
        lvBrushSize.setAdapter(adp);

        lvBrushSize.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // There is no default branch, so a position outside 0–4 would leave the width
                // unchanged but still close the screen.
                switch(position)
                {
                    case 0:
                    {
                        MainActivity.mPaint.setStrokeWidth(1);
                        break;
                    }
                    case 1:
                    {
                        MainActivity.mPaint.setStrokeWidth(5);
                        break;
                    }
                    case 2:
                    {
                        MainActivity.mPaint.setStrokeWidth(10);
                        break;
                    }
                    case 3:
                    {
                        MainActivity.mPaint.setStrokeWidth(15);
                        break;
                    }
                    case 4:
                    {
                        MainActivity.mPaint.setStrokeWidth(20);
                        break;
                    }
                }
                // Runs after every list tap, returning to the screen that opened this one.
                finish();
            }
        });

        btnGO.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                float size;
                try
                {
                    // An empty field also throws here, keeping the screen open; any parsable text,
                    // such as "7.5", is applied exactly as typed.
                    size=Float.parseFloat(etBrushsize.getText().toString());
                }
                catch(NumberFormatException e)
                {
                    // not a number: stay on the screen so the user can correct it
                    return;
                }
                // This is the same shared paint object the list path modifies, so the most recent
                // choice on either path is the one that applies.
                MainActivity.mPaint.setStrokeWidth(size);
                finish();
            }
        });
    }
}
