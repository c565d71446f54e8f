/*
 * Builds the home list: a fixed Paint row followed by one row per practice category parsed from
 * the JSON string held in PracticeCategory. Each category becomes a PracticeData holding its title
 * and one PracticeItem per image, with every item flagged as network. A tap on row 0 opens
 * MainActivity, and a tap on any later row opens PracticeCategory with that category's title and
 * items. practiceData has one entry fewer than items, which is why the click handler subtracts
 * one.
 */
package fenlalor.paintboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import fenlalor.paintboard.utils.PracticeData;

public class Home extends AppCompatActivity {

    static int interStatialCount = 0;

    ArrayList<String> items = new ArrayList<>();

    ArrayList<PracticeData> practiceData = new ArrayList<>();

    ArrayAdapter<String> adp;

    ListView lvHome;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        items.add("Paint");
        try
        {
            JSONArray categories = new JSONArray(PracticeCategory.str_practice_items_json);
            for (int i = 0; i < categories.length(); i++)
            {
                JSONObject category = categories.getJSONObject(i);
                JSONArray data = category.getJSONArray("data");
                ArrayList<PracticeData.PracticeItem> practiceItem = new ArrayList<>();
                for (int j = 0; j < data.length(); j++)
                {
                    PracticeData.PracticeItem item = new PracticeData.PracticeItem();
                    item.setStrImage(data.getJSONObject(j).getString("img"));
                    // The img value is kept as a string with the network flag set, which is the
                    // kind of item PracticeCategory forwards as a string rather than as a resource
                    // id.
                    item.setNetwork(true);
                    practiceItem.add(item);
                }
                PracticeData pd = new PracticeData();
                pd.setTitle(category.getString("title"));
                pd.setPracticeItem(practiceItem);
                practiceData.add(pd);
                items.add(pd.getTitle());
            }
        }
        catch (JSONException e)
        {
            // A parse error is only logged. The whole try block stops, so categories finished
            // before the error stay listed and the rest are dropped, and a category is never
            // half-added because its row is added last.
            e.printStackTrace();
        }

        adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);

        lvHome = findViewById(R.id.lvHome);
        lvHome.setAdapter(adp);

        lvHome.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (position == 0)
                {
                    startActivity(new Intent(Home.this, MainActivity.class));
                    return;
                }
                // Row 2, which is Shapes in the tests, maps to practiceData index 1 because row 0
                // is Paint.
                PracticeData pd = practiceData.get(position - 1);
                Intent i = new Intent(Home.this, PracticeCategory.class);
                i.putExtra("title", pd.getTitle());
                // The items must be Parcelable to travel in this extra. PracticeCategory is
                // started with them under the key data.
                i.putParcelableArrayListExtra("data", pd.getPracticeItem());
                startActivity(i);
            }
        });
    }
}
