/*
 * Shows the stickers in a RecyclerView grid whose adapter reads the stickers array directly. The
 * array's length sets the item count, and each position is bound to the drawable id at that index.
 * A tap puts that id in the result, together with the type, and closes the screen, so exactly one
 * sticker is returned per visit.
 */
package cornera.touchretouch.Collage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cornera.touchretouch.R;

/**
 * This screen lists the stickers. A tap returns the sticker to PhotoClgScreen as a "static" type
 * with its drawable id in "rid"; back returns nothing.
 */
public class StickersScreen extends AppCompatActivity {
    /**
     * The order here is the order in the grid, and the value sent back as "rid" is the drawable id
     * itself.
     */
    int[] stickers = {
            R.drawable.sticker1,
            R.drawable.sticker2,
            R.drawable.sticker3,
            R.drawable.sticker4,
            R.drawable.sticker5,
            R.drawable.sticker6
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickers_activity);
        RecyclerView stickers_recyclerView = findViewById(R.id.stickers_recyclerView);
        // Three stickers per row.
        stickers_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        stickers_recyclerView.setAdapter(new StickersAdapter());
    }

    class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false lets the item keep its layout params,
            // while RecyclerView attaches the view itself.
            View view = LayoutInflater.from(StickersScreen.this).inflate(R.layout.sticker_item_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Holders are reused, so both the image and the listener are set again at each bind;
            // the listener keeps the position it was bound with.
            holder.sticker_iv.setImageResource(stickers[position]);
            holder.sticker_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "static");
                    intent.putExtra("rid", stickers[position]);
                    // If the screen is left with back and no tap, the result stays RESULT_CANCELED
                    // and has no extras.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Matches the array's length, so every bound position is a valid index into stickers.
            return stickers.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView sticker_iv;

            MyViewHolder(View view) {
                super(view);
                sticker_iv = view.findViewById(R.id.sticker_item_imageView);
            }
        }
    }
}
