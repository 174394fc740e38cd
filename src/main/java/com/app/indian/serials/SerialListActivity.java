/*
 * Shows the list of serials in a two-column grid and opens the chosen serial's episodes. A tap
 * saves that serial's image and link in fields, shows a progress dialog and queues a Volley
 * request. onResponse then packs the returned products and those saved values into an intent for
 * SerialDetailsActivity. Any other response type, or a Volley error, dismisses the dialog and
 * shows the same toast.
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
import com.app.indian.serials.api.GetGameDetailsRequest;
import com.ralvivel.video.recap.AppController;
import com.ralvivel.video.recap.GameListClickListner;
import com.ralvivel.video.recap.SerialAdapter;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements both Volley listener interfaces so the request queued below reports back here;
 * results arrive as Object and are checked with instanceof.
 */
public class SerialListActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    AdView mAdView;
    public ArrayList<ProductResponse> mProductList;
    View rootView;
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SerialAdapter songAdapter;
    private ProgressDialog pd;

    /**
     * Image of the tapped serial, passed on as "image" and used for every episode cell on the next
     * screen.
     */
    private String ImageBaseUrl = "";
    /**
     * Link of the tapped serial itself, passed on as "HOME" so the next screen's home menu item
     * can reload it.
     */
    private String HomeURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serial_main);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_serial);
        mAdView = (AdView) findViewById(R.id.adView);


        getSupportActionBar();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);


        // The same list object is given to the adapter and indexed by click positions.
        mProductList = getIntent().getParcelableArrayListExtra("serial");

        if (mRecyclerView != null) {
            //to enable optimization of recyclerview
            mRecyclerView.setHasFixedSize(true);
        }
        mLayoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);
        songAdapter = new SerialAdapter(mProductList, this);
        mRecyclerView.setAdapter(songAdapter);


        // The fields are set before the request is queued, because onResponse runs later and reads
        // them to build the next intent.
        mRecyclerView.addOnItemTouchListener(new GameListClickListner(this, new GameListClickListner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ImageBaseUrl = mProductList.get(position).getProductImageUrl();
                HomeURL = mProductList.get(position).getProductLinkUrl();

                fetchSerialDetailsUrl(mProductList.get(position).getProductLinkUrl(), mProductList.get(position).getProductName());

            }
        }));

        songAdapter.notifyDataSetChanged();

    }

    /**
     * Opens a new dialog that cannot be cancelled on each call; only the latest one is referenced
     * and dismissed.
     */
    private void StartProgress(String Message) {
        pd = new ProgressDialog(this);
        pd.setTitle(Message);
        pd.setMessage("Please wait.");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
    }

    private void StopProgress() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void onResume() {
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
        Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        Log.d("", "Error in API");
    }

    @Override
    public void onResponse(Object response) {

        // Only a ProductListResponse leads to the episode screen; every other type falls through
        // to the toast.
        if (response instanceof ProductListResponse) {

            StopProgress();

            Intent intent = new Intent(this, SerialDetailsActivity.class);
            // The keys "image", "HOME" and "serial" must match the ones
            // SerialDetailsActivity.onCreate reads.
            intent.putExtra("image", ImageBaseUrl);

            intent.putExtra("HOME", HomeURL);

            ProductResponse[] products = ((ProductListResponse) response).getProducts();

            // The products are copied into an ArrayList because putParcelableArrayListExtra only
            // accepts that type.
            ArrayList<ProductResponse> mProductList = new ArrayList<>();
            mProductList.addAll(Arrays.asList(products));
            intent.putParcelableArrayListExtra("serial", mProductList);

            startActivity(intent);

        } else {

            StopProgress();

            Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Uses the same request type as the paging menu on the episode screen, queued under the tag
     * "GAME".
     */
    public void fetchSerialDetailsUrl(String Link, String Message) {
        StartProgress(Message);
        GetGameDetailsRequest request = new GetGameDetailsRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "GAME");
    }
}
