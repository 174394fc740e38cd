/*
 * Binds a list of episodes to grid cells that each show a name and the same shared image. The
 * adapter holds the caller's list by reference. addSongList therefore changes that list in place,
 * and the caller must call notifyDataSetChanged afterward for the grid to redraw.
 */
package com.ralvivel.video.recap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvivel.video.recap.model.ProductResponse;

import java.util.List;

public class SerialDetailsAdapter extends RecyclerView.Adapter<SerialDetailsAdapter.ViewHolder> {

    private List<ProductResponse> songList;
    private Context mContext;
    private String imageUrl;


    public SerialDetailsAdapter(List<ProductResponse> songList, Context context, String imageUrl) {
        this.songList = songList;
        mContext = context;
        this.imageUrl = imageUrl;

    }

    /**
     * The list is cleared before the copy. If the argument were the held list itself, clear would
     * empty it first and the grid would end up empty.
     */
    public void addSongList(List<ProductResponse> songList) {
        this.songList.clear();
        this.songList.addAll(songList);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.serial_details_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductResponse song = songList.get(position);
        // The literal text AMP; is removed, so a name such as "Tom &AMP; Jerry" is shown as "Tom &
        // Jerry".
        holder.tvSongName.setText(song.getProductName().replace("AMP;",""));
        // The same imageUrl is loaded into every cell regardless of position.
        Glide.with(mContext).load(imageUrl).into(holder.ivAlbumCover);
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    /**
     * Caches the two child views when the cell is created, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSongName;
        public ImageView ivAlbumCover;

        public ViewHolder(View v) {
            super(v);
            tvSongName = (TextView) v.findViewById(R.id.serial_song_name);
            ivAlbumCover = (ImageView) v.findViewById(R.id.serial_album_cover);
        }
    }
}
