/*
 * Shows one practice category as a four-column grid of pictures and opens the tracing screen for
 * the picture the user taps. onCreate reads the category title and a parcelable list of
 * PracticeData.PracticeItem from the launching Intent's extras, puts the title in the header and
 * hands the list to the nested adapter. The adapter loads each item's picture with Glide, using
 * getStrImage when the item reports isNetwork and getImg otherwise. A tap starts PracticeResult
 * with that same flag and picture under the "isNetwork" and "img" extras. The activity and the
 * adapter hold the same list reference; the adapter keeps it as given.
 */
package fenlalor.paintboard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fenlalor.paintboard.utils.PracticeData;
import fenlalor.paintboard.utils.PracticeData.PracticeItem;

public class PracticeCategory extends AppCompatActivity {
    RecyclerView rcPracticeItems;
    TextView tvTitlePractice;
    ConnectivityManager conn;
    NetworkInfo nf;

    String title = "";
    static String url_practice_items = "https://paint-assets.example/apps/paint_board/practice.php",
            str_practice_items_json = "[{\"title\":\"Lines\",\"data\":[{\"img\":\"https://paint-assets.example/apps/paint_board/practice/lines/h_lines.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/lines/v_lines.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/lines/d_lines_1.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/lines/d_lines_2.png\"}]},{\"title\":\"Shapes\",\"data\":[{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/circle.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/rectangle.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/cone.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/diamond.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/heart.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/hexagon.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/pentagon.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/square.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/star.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/shapes/triangle.png\"}]},{\"title\":\"Flowers\",\"data\":[{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f1.jpg\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f2.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f3.gif\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f4.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f5.jfif\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f6.jpg\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f7.jfif\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f8.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f9.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f10.jpg\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f11.png\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f12.jpg\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f13.jpg\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f14.jpg\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f15.jpg\"},{\"img\":\"https://paint-assets.example/apps/paint_board/practice/flowers/f16.png\"}]},{\"title\":\"Animals\",\"data\":[{\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/camel.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/cat.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/cat2.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/cat3.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/cat4.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/dog.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/dog2.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/elephant.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/elephant1.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/elephant2.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/elephant3.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/giraffe.jfif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/goat.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/horse.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/horse2.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/koala.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/lion.jfif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/lion1.jfif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/monkey.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/monkey2.jfif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/puppy.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/rabbit.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/rhino.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/animals/sheep.jpg\"}]},{\"title\":\"Fish\",\"data\":[{\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/dolphin1.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/dolphin2.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish2.jfif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish3.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish4.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish5.gif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish6.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish7.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish8.jfif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish9.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/fish10.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/shark1.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/shark2.jfif\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/shark3.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/starfish1.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/starfish2.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/starfish3.jpg\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/whale1.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/whale2.png\"}, {\"img\":\"https://paint-assets.example/apps/paint_board/practice/fish/whale3.jpg\"}]}]";

    ArrayList<PracticeItem> practiceItemList;
    /**
     * Backing list for the grid, taken from the "data" extra and passed by reference to the
     * adapter. It must be present, because getItemCount calls size() on it with no null check.
     */
    private ArrayList<PracticeData.PracticeItem> practiceItem;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only delegates to the default behaviour, which finishes this activity and returns to
     * whichever screen launched it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Expects the launching Intent to carry extras with a "title" string and a "data" parcelable
     * ArrayList of PracticeItem. getExtras returns null when the Intent has no extras, and b is
     * used right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_category);

        practiceItem = new ArrayList<>();
        Bundle b = getIntent().getExtras();
        title = b.getString("title");
        // The list must have been put with putParcelableArrayList, or an equivalent putExtra,
        // under the key "data". This value replaces the empty list created just above.
        practiceItem = b.getParcelableArrayList("data");
        conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        nf = conn.getActiveNetworkInfo();
        tvTitlePractice = findViewById(R.id.tvTitlePractice);
        tvTitlePractice.setText(title);
        rcPracticeItems = findViewById(R.id.rcPracticeItems);
        // Four cells per row. For example, the 10 items of a list fill two full rows and two cells
        // of a third row (4 + 4 + 2).
        rcPracticeItems.setLayoutManager(new GridLayoutManager(this, 4));
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // re-measuring itself. The list is set once here and never changed afterwards.
        rcPracticeItems.setHasFixedSize(true);
        // The activity itself is the adapter's Context. The adapter uses it to inflate rows, to
        // scope Glide requests and to start PracticeResult, so the launch comes from this
        // activity's task.
        PracticeItemAdapter adapter = new PracticeItemAdapter(PracticeCategory.this, practiceItem);
        rcPracticeItems.setAdapter(adapter);
    }

    /**
     * Static nested class, so it holds no hidden reference to the activity; it gets everything
     * through its constructor. Each row shows one PracticeItem's picture in a card, and tapping
     * the card opens PracticeResult for that picture.
     */
    private static class PracticeItemAdapter extends RecyclerView.Adapter<PracticeItemAdapter.ViewHolder> {
        Context context;
        ArrayList<PracticeData.PracticeItem> practiceItemList;

        public PracticeItemAdapter(Context context, ArrayList<PracticeData.PracticeItem> practiceItemList) {
            this.context = context;
            this.practiceItemList = practiceItemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params to the row, while leaving RecyclerView to attach the view itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adp_practice_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PracticeItemAdapter.ViewHolder holder, int position) {
            // Reads the item through the holder's current adapter position. The data reference
            // taken here is captured by the click listener below, which uses it for the isNetwork
            // flag.
            PracticeData.PracticeItem data = practiceItemList.get(holder.getAdapterPosition());
            // The flag picks the image source per item: getStrImage for network items, getImg for
            // the rest. Both results go straight to Glide's load.
            if (data.isNetwork())
                Glide.with(context).load(practiceItemList.get(holder.getAdapterPosition()).getStrImage()).into(holder.ivPracticeItem);
            else
                Glide.with(context).load(practiceItemList.get(holder.getAdapterPosition()).getImg()).into(holder.ivPracticeItem);

            // Holders are recycled, so each bind sets a new listener that replaces the one left
            // from the holder's previous item. The listener reads the position again at click time
            // to fetch the image.
            holder.cvPracticeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, PracticeResult.class);
                    // PracticeResult reads "img" according to this flag: with getString when it is
                    // true and with getInt when it is false. For the non-network path, getImg's
                    // value must therefore arrive as an int.
                    i.putExtra("isNetwork", data.isNetwork());
                    if (data.isNetwork())
                        i.putExtra("img", practiceItemList.get(holder.getAdapterPosition()).getStrImage());
                    else
                        i.putExtra("img", practiceItemList.get(holder.getAdapterPosition()).getImg());
                    context.startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count is the list's current size. Changes to the list show up only after the
            // adapter is notified, and this code never notifies it.
            return practiceItemList.size();
        }

        /**
         * Looks up the card and its image once per inflated row, so binding a recycled row does no
         * further findViewById calls.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPracticeItem;
            CardView cvPracticeItem;

            public ViewHolder(View itemView) {
                super(itemView);
                // The whole card is the tap target, not just the image inside it.
                cvPracticeItem = itemView.findViewById(R.id.cvPracticeItem);
                ivPracticeItem = itemView.findViewById(R.id.ivPracticeItem);
            }
        }
    }

    private void log_e(String msg) {
        Log.e("/*practice_category", msg);
    }
}
