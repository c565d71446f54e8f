/*
 * RecyclerView adapter that turns a list of ImageUtil entries into thumbnail cards, with Glide
 * loading each entry's file. Tapping a card starts ViewSavedImage with the image's path and name
 * as extras, then notifies ImageOpenListener. Tapping the delete icon removes the file from
 * storage and notifies OnDeleteListener. The adapter never changes its own list, so refreshing the
 * grid after a delete is left to the listener.
 */
package fenlalor.paintboard.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fenlalor.paintboard.R;
import fenlalor.paintboard.ViewSavedImage;
import fenlalor.paintboard.utils.ImageUtil;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    Context context;
    /**
     * Backing data; its size is the item count and it is read by position on each bind.
     */
    ArrayList<ImageUtil> alImageUtils;
    ImageOpenListener imageOpenListener;
    OnDeleteListener onDeleteListener;

    public GalleryAdapter(Context context, ArrayList<ImageUtil> alImageUtils) {
        this.context = context;
        this.alImageUtils = alImageUtils;
    }

    public void setImageOpenListener(ImageOpenListener imageOpenListener) {
        this.imageOpenListener = imageOpenListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adp_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument; both give the row
        // being bound.
        ImageUtil data = alImageUtils.get(holder.getAdapterPosition());
        // Glide loads the image asynchronously and puts it into the view once ready.
        Glide.with(context).load(data.getFile()).into(holder.ivGallery);

        holder.cvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ViewSavedImage.class);
                // The extras are stored under the keys "path" and "img_name".
                i.putExtra("path", data.getImgPath());
                i.putExtra("img_name", data.getImgName());
                context.startActivity(i);
                // Called only after the activity start has been requested; the listener must be
                // set before a card is tapped.
                imageOpenListener.ImageOpened();
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // File.delete returns a boolean that is ignored here, so onDelete runs whether or
                // not the file was removed.
                data.getFile().delete();
                onDeleteListener.onDelete();
            }
        });
    }

    @Override
    public int getItemCount() {
        return alImageUtils.size();
    }

    public interface ImageOpenListener {
        void ImageOpened();
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvGallery;
        ImageView ivGallery, ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            cvGallery = itemView.findViewById(R.id.cvGallery);
            ivGallery = itemView.findViewById(R.id.ivGallery);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }
}
