/*
 * Feeds a ListView from one list that only grows by appending, where some entries are marked as
 * headers by their position; getItemViewType picks the header or item layout and getView shows the
 * entry's name in it.
 */
package com.app.indian.serials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvivel.video.recap.model.ProductResponse;

import java.util.ArrayList;

/**
 * Lists the server headers and their links in the order they were added, a header in a row of its
 * own look.
 */
public class CustomAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private ArrayList<ProductResponse> mData = new ArrayList<>();
    /**
     * Each header's position is the list size just before the header is appended, so a header, two
     * items, then another header give positions 0 and 3.
     */
    private ArrayList<Integer> mHeaders = new ArrayList<>();
    private LayoutInflater mInflater;

    public CustomAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addItem(ProductResponse item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(ProductResponse item) {
        mHeaders.add(mData.size());
        mData.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A linear search, so only positions recorded by addSectionHeaderItem count as headers.
        return mHeaders.contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // With two types the list hands getView a recycled row only of the same type, which is why
        // a row is inflated just when convertView is null.
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ProductResponse getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both layouts need a TextView with id link_text, since the lookup below casts it
            // unchecked.
            int layout = getItemViewType(position) == TYPE_HEADER ? R.layout.link_header : R.layout.link_item;
            convertView = mInflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.link_text)).setText(getItem(position).getProductName());
        return convertView;
    }
}
