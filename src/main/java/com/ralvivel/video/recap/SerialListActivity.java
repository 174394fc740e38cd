/*
 * Shows the list of serials in a two-column grid. Tapping one fetches its episode list and opens
 * SerialDetailsActivity. The tap stores that serial's image and link in fields and queues a
 * request. When the ProductListResponse arrives, those fields are passed along as the shared
 * thumbnail and the HOME link, together with the episodes. Any failure or other response type
 * closes the progress dialog and shows an unavailable toast.
 */
package com.ralvivel.video.recap;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvivel.video.recap.api.GetGameDetailsRequest;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class SerialListActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    private SerialAdapter songAdapter;

    RecyclerView mRecyclerView;
    AdView mAdView;

    View rootView;

    /**
     * Set on each tap and read when the response arrives. If taps overlap, the values from the
     * last tap go to the next screen.
     */
    private String ImageBaseUrl = "";
    private String HomeURL = "";

    private RecyclerView.LayoutManager mLayoutManager;

    private ProgressDialog pd;


    public ArrayList<ProductResponse> mProductList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serial_main);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_serial);
        mAdView = (AdView) findViewById(R.id.adView);

        getSupportActionBar();
        // The AdMob builder registers one device to receive test ads rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);

        // The list comes from MainActivity under the same "serial" key that this activity uses
        // when it opens the details screen.
        mProductList = getIntent().getParcelableArrayListExtra("serial");

        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
        }

        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        songAdapter = new SerialAdapter(mProductList, this);
        mRecyclerView.setAdapter(songAdapter);

        // The grid position reported by the click listener indexes mProductList directly, so the
        // list must match what the adapter shows.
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
     * Each call makes a new non-cancellable dialog stored in pd. It is closed only by StopProgress
     * in the response or error callbacks.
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
     * The guard covers callbacks that could arrive before any dialog was created.
     */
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
        // Request failures close the dialog and tell the user the item is unavailable.
        StopProgress();
        Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        Log.d("", "Error in API");
    }

    @Override
    public void onResponse(Object response) {

            if (response instanceof ProductListResponse) {
                StopProgress();
                Intent intent = new Intent(this, SerialDetailsActivity.class);
                // The details screen uses the serial's image for every episode cell and the
                // serial's link as its home page.
                intent.putExtra("image", ImageBaseUrl);
                intent.putExtra("HOME", HomeURL);
                ProductResponse[] mProductResponse = ((ProductListResponse) response).getProducts();
                ArrayList<ProductResponse> mProductList = new ArrayList<>();
                mProductList.addAll(Arrays.asList(mProductResponse));
                intent.putParcelableArrayListExtra("serial", mProductList);
                // This screen is not finished, so back returns to the serial list.
                startActivity(intent);
            } else {
                StopProgress();
                Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
            }
        }


        /**
         * The dialog opens before the request is queued. The activity is both listener and error
         * listener, so exactly one of the callbacks closes it.
         */
        public void fetchSerialDetailsUrl (String Link, String Message){
            StartProgress(Message);
            GetGameDetailsRequest request = new GetGameDetailsRequest.Builder(Link)
                    .build(this, this);
            AppController.getInstance().addToRequestQueue(request, "GAME");
        }

    }
