/*
 * Binds a list of products to grid cells, each showing the product name and one shared image. The
 * list is kept by reference, so addSongList empties and refills the caller's list as well. Neither
 * method that changes data calls notifyDataSetChanged, so callers must call it themselves.
 */
package com.app.indian.serials;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivel.video.recap.model.ProductResponse;
import com.bumptech.glide.Glide;

import java.util.List;

public class SerialDetailsAdapter extends RecyclerView.Adapter<SerialDetailsAdapter.ViewHolder> {
    /**
     * The same object the caller passed in, not a copy.
     */
    private List<ProductResponse> songList;
    private Context mContext;
    private String imageUrl;


    public SerialDetailsAdapter(List<ProductResponse> songList, Context _context, String imageUrl) {
        this.songList = songList;
        this.mContext = _context;
        this.imageUrl = imageUrl;
    }

    /**
     * The argument must be a different list object from the stored one: clear runs first, so
     * passing the same list would leave it empty.
     */
    public void addSongList(List<ProductResponse> songList) {
        this.songList.clear();
        this.songList.addAll(songList);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSongName;
        public ImageView ivAlbumCover;

        public ViewHolder(View v) {
            super(v);
            tvSongName = (TextView) v.findViewById(R.id.serial_song_name);
            ivAlbumCover = (ImageView) v.findViewById(R.id.serial_album_cover);
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.serial_details_list_item, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        ProductResponse song = songList.get(position);




        // Removes every "AMP;" from the name, so "A &AMP; B" is shown as "A & B".
        holder.tvSongName.setText(song.getProductName().replace("AMP;", ""));

        // Every cell loads the same image from imageUrl, whatever its position.
        Glide.with(mContext).load(imageUrl).into(holder.ivAlbumCover);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return songList.size();
    }
}
