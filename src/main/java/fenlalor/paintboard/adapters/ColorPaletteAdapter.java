/*
 * RecyclerView adapter that shows a palette of colour swatches. It draws the selected swatch at
 * full size and the rest at 0.7 scale. A click moves the selection, rebinds the old and new rows
 * so their scales swap, and reports the chosen RGB values and position to the OnColorSelection
 * listener. That listener must be set before any swatch is clicked.
 */
package fenlalor.paintboard.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import fenlalor.paintboard.R;
import fenlalor.paintboard.utils.ColorPalette;

public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ViewHolder> {
    Context context;
    ArrayList<ColorPalette> colorPalette;
    /**
     * Index into colorPalette of the highlighted swatch, starting from the value the caller passes
     * in.
     */
    int selectedPosition;
    OnColorSelection onColorSelection;

    public ColorPaletteAdapter(Context context, ArrayList<ColorPalette> colorPalette, int selectedPosition) {
        this.context = context;
        this.colorPalette = colorPalette;
        this.selectedPosition = selectedPosition;
    }

    public void setOnColorSelection(OnColorSelection onColorSelection) {
        this.onColorSelection = onColorSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adp_color_palette, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ColorPalette color = colorPalette.get(position);
        // Color.rgb builds an opaque colour from the three 0–255 components.
        holder.cvColorPalette.setCardBackgroundColor(Color.rgb(color.getRed(), color.getGreen(), color.getBlue()));
        // the selected swatch is shown full size, the others smaller
        float scale = (position == selectedPosition) ? 1.0f : 0.7f;
        holder.cvColorPalette.setScaleX(scale);
        holder.cvColorPalette.setScaleY(scale);
        holder.cvColorPalette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it still
                // matches the row if rows moved after binding.
                int pos = holder.getAdapterPosition();
                // The old row is notified before selectedPosition changes so it rebinds at 0.7,
                // then the new row rebinds at 1.0; going from 2 to 5 redraws only rows 2 and 5.
                notifyItemChanged(selectedPosition);
                selectedPosition = pos;
                notifyItemChanged(selectedPosition);
                ColorPalette selected = colorPalette.get(pos);
                onColorSelection.onColorSelected(selected.getRed(), selected.getGreen(), selected.getBlue(), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorPalette.size();
    }

    public interface OnColorSelection {
        void onColorSelected(int r, int g, int b, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvColorPalette;

        public ViewHolder(View itemView) {
            super(itemView);
            cvColorPalette = itemView.findViewById(R.id.cvColorPalette);
        }
    }
}
