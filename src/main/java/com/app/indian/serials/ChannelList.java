/*
 * Shows a two-column grid of channel entries received through the "serial" intent extra, with a
 * banner ad underneath. Tapping an entry sends a request for that entry's link URL through the
 * app-wide Volley queue, with this activity as both success and error listener. A progress dialog
 * opens before the request is queued and is dismissed in whichever callback fires. A
 * ProductListResponse is copied into an ArrayList and sent to SerialListActivity under the same
 * "serial" key, so the next screen reads its list the same way this one does.
 */
package com.app.indian.serials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.indian.serials.api.GetProductListRequest;
import com.ralvivel.video.recap.AppController;
import com.ralvivel.video.recap.GameListClickListner;
import com.ralvivel.video.recap.SerialAdapter;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class ChannelList extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    /**
     * Backs the adapter; the grid position passed to the click callback is used directly as an
     * index into this list.
     */
    public ArrayList<ProductResponse> mProductList;
    RecyclerView mRecyclerView;
    View rootView;
    private SerialAdapter songAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ProgressDialog pd;
    /**
     * This field and HomeURL hold the image and link URLs of the most recently tapped entry; each
     * tap overwrites them.
     */
    private String ImageBaseUrl = "";
    private String HomeURL = "";
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_main);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_serial);
        mAdView = (AdView) findViewById(R.id.adView);
        getSupportActionBar();
        // The ad request registers one device ID as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);
        // getParcelableArrayListExtra returns null when the intent carries no "serial" extra.
        mProductList = getIntent().getParcelableArrayListExtra("serial");
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
        }
            // A span count of 2 lays the entries out in two columns.
            mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        songAdapter = new SerialAdapter(mProductList, this);// contains the data
        mRecyclerView.setAdapter(songAdapter);
        mRecyclerView.addOnItemTouchListener(new GameListClickListner(ChannelList.this, new GameListClickListner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ImageBaseUrl = mProductList.get(position).getProductImageUrl();
                HomeURL = mProductList.get(position).getProductLinkUrl();
                // Only the link URL drives the request; the reply comes back through onResponse or
                // onErrorResponse.
                fetchProducts(mProductList.get(position).getProductLinkUrl());

            }
        }));
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Each call creates a new dialog and replaces pd. The dialog can't be cancelled, so the user
     * waits until a callback dismisses it.
     */
    private void StartProgress(String Message) {
        pd = new ProgressDialog(this);
        pd.setTitle(Message);
        pd.setMessage("Please wait.");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
    }

    /**
     * StopProgress dismisses only the dialog that pd currently holds.
     */
    private void StopProgress() {
        if (pd != null)
            pd.dismiss();
    }
    @Override
    public void onResume() {
        // The ad view is paused and resumed along with the activity's lifecycle.
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StopProgress();
        Toast.makeText(ChannelList.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        Log.d("", "Error in API");
    }

    @Override
    public void onResponse(Object response) {
        // Any response that is not a ProductListResponse is treated as a failure: the dialog
        // closes and the same toast as the error path is shown.
        if (response instanceof ProductListResponse) {
            StopProgress();
            ProductResponse[] products = ((ProductListResponse) response).getProducts();
            goToProductScreen(products);
        } else {
            StopProgress();
            Toast.makeText(ChannelList.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        }
    }

    public void fetchProducts(String Link) {
        StartProgress("Loading Videos");
        // The activity is passed twice, once as the success listener and once as the error
        // listener.
        GetProductListRequest request = new GetProductListRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "get videos");
    }

    public void goToProductScreen(final ProductResponse[] mProductResponse) {
        Intent intent = new Intent(ChannelList.this, SerialListActivity.class);
        // This local list shadows the field, so the grid's own data stays unchanged. It is needed
        // because putParcelableArrayListExtra takes an ArrayList, not an array.
        ArrayList<ProductResponse> mProductList = new ArrayList<>();
        mProductList.addAll(Arrays.asList(mProductResponse));
        intent.putParcelableArrayListExtra("serial", mProductList);
        startActivity(intent);
    }
}
