/*
 * Binds a list of serials or channels to grid cells, each showing the item's name and its own
 * image. The cells are those of the episode grid.
 */
package com.ralvivel.video.recap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ralvivel.video.recap.model.ProductResponse;

import java.util.List;

public class SerialAdapter extends RecyclerView.Adapter<SerialDetailsAdapter.ViewHolder> {

    private List<ProductResponse> serialList;
    private Context mContext;

    public SerialAdapter(List<ProductResponse> serialList, Context context) {
        this.serialList = serialList;
        mContext = context;
    }

    @Override
    public SerialDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.serial_details_list_item, parent, false);
        return new SerialDetailsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SerialDetailsAdapter.ViewHolder holder, int position) {
        ProductResponse serial = serialList.get(position);
        holder.tvSongName.setText(serial.getProductName());
        Glide.with(mContext).load(serial.getProductImageUrl()).into(holder.ivAlbumCover);
    }

    @Override
    public int getItemCount() {
        return serialList.size();
    }
}
