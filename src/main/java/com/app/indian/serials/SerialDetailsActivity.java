/*
 * Shows one serial's episode list in a two-column grid and turns a tapped episode into a playable
 * stream. A tap saves the episode's link and title, opens a blocking progress dialog and queues a
 * Volley request. Its result comes back to this activity through onResponse or onErrorResponse,
 * and onResponse picks the next step from the runtime type of the parsed object. A
 * PlayerLinkResponse starts RetreiveUrlSourceTask, which downloads that page off the main thread,
 * builds an HLS playlist address from markers in the page text and launches the player. The menu
 * reloads the grid with the previous, next or home page, and the result replaces the adapter's
 * list in place.
 */
package com.app.indian.serials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.indian.serials.api.BusinessLinkRequest;
import com.app.indian.serials.api.GetGameDetailsRequest;
import com.app.indian.serials.api.GetVideoUrlRequest;
import com.app.indian.serials.api.VideoRequest;
import com.app.indian.serials.model.AllLinks;
import com.ralvivel.video.recap.AppController;
import com.ralvivel.video.recap.GameListClickListner;
import com.ralvivel.video.recap.model.PlayerLinkResponse;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;
import com.ralvivel.video.recap.model.VideoResponse;
import com.appunite.appunitevideoplayer.PlayerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements both Volley listener interfaces so every request queued here reports back to this
 * activity. The raw Response.Listener delivers results as Object, so onResponse sorts them with
 * instanceof.
 */
public class SerialDetailsActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    AdView mAdView;
    /**
     * The adapter is built on this same list object, so a page loaded later through addSongList
     * also changes what click positions index into.
     */
    public ArrayList<ProductResponse> mProductList;
    View rootView;
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SerialDetailsAdapter songAdapter;
    /**
     * StartProgress replaces this reference on every call, so StopProgress only ever dismisses the
     * most recent dialog.
     */
    private ProgressDialog pd;

    /**
     * Set from the "image" extra and handed to the adapter, which shows this one image in every
     * cell.
     */
    public String imageUrl = "";
    /**
     * Link behind the home menu item, from the "HOME" extra; if it is empty, the menu item does
     * nothing.
     */
    private String HOME = "";
    private String baseUrl = "";

    /**
     * Title of the last tapped episode, kept so the player can show it when the stream address is
     * ready later.
     */
    private String Title;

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

        // SerialListActivity puts these three extras under the keys "serial", "image" and "HOME".
        mProductList = getIntent().getParcelableArrayListExtra("serial");
        imageUrl = getIntent().getStringExtra("image");
        HOME = getIntent().getStringExtra("HOME");


        if (mRecyclerView != null) {
            //to enable optimization of recyclerview
            mRecyclerView.setHasFixedSize(true);
        }
        mLayoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(mLayoutManager);
        songAdapter = new SerialDetailsAdapter(mProductList, this, imageUrl);
        mRecyclerView.setAdapter(songAdapter);


        // Link and title are stored in fields before the request is sent, because the callbacks
        // run later and need Title for the player.
        mRecyclerView.addOnItemTouchListener(new GameListClickListner(this, new GameListClickListner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                baseUrl = mProductList.get(position).getProductLinkUrl();
                Title = mProductList.get(position).getProductName();
                fetchSerialDetailsUrl(mProductList.get(position).getProductLinkUrl(), mProductList.get(position).getProductName());

            }
        }));

        songAdapter.notifyDataSetChanged();

    }


    /**
     * Every call builds a new dialog that cannot be cancelled, so the screen stays blocked until a
     * callback calls StopProgress.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each page link is checked first, so an empty link sends no request. Whatever the request
        // parses to goes through onResponse, and a ProductListResponse replaces the grid contents.
        switch (item.getItemId()) {
            case R.id.previous:

                if (!AppConstants.PREVIOUS.isEmpty()) {

                    fetchGameDetails(AppConstants.PREVIOUS, "Previous Page");
                }

                break;

            case R.id.next:

                if (!AppConstants.NEXT.isEmpty()) {

                    fetchGameDetails(AppConstants.NEXT, "Next Page");
                }

                break;

            case R.id.home:

                if (!HOME.isEmpty()) {

                    fetchGameDetails(HOME, "Home Page");
                }

                break;
        }

        // Returns true for every item, including ids not handled above, so the selection counts as
        // consumed.
        return true;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failed request, whatever its kind, ends here with the same message.
        StopProgress();
        Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        Log.d("", "Error in API");
    }

    @Override
    public void onResponse(Object response) {

        // Opens LinkActivity with the returned products under the "serial" key.
        if (response instanceof AllLinks) {

            StopProgress();

            Intent intent = new Intent(this, LinkActivity.class);
            // This local list hides the field, so the list behind the grid is left as it is.
            ArrayList<ProductResponse> mProductList = new ArrayList<>();

            mProductList.addAll(((AllLinks) response).getProducts());

            intent.putParcelableArrayListExtra("serial", mProductList);

            startActivity(intent);

        } else if (response instanceof PlayerLinkResponse) {

            // The progress dialog is left open here; the task's onPostExecute dismisses it once
            // the page has been read.
            RetreiveUrlSourceTask task = new RetreiveUrlSourceTask();
            task.execute(((PlayerLinkResponse) response).getProductLinkUrl());

        } else if (response instanceof VideoResponse) {
            StopProgress();
            startActivity(PlayerActivity.getVideoPlayerIntent(this, ((VideoResponse) response).getProductLinkUrl(), Title));


            fetchVideo(((VideoResponse) response).getProductLinkUrl());


        } else if (response instanceof ProductListResponse) {

            // A page result from the menu: the new products replace the old ones in the same grid.
            StopProgress();

            ArrayList<ProductResponse> mProductList = new ArrayList<>();

            ProductResponse[] products = ((ProductListResponse) response).getProducts();

            mProductList.addAll(Arrays.asList(products));

            // addSongList clears and refills the list the adapter shares with the mProductList
            // field, so later taps index the new page.
            songAdapter.addSongList(mProductList);

            songAdapter.notifyDataSetChanged();

        } else {

            // Any other response type shows the same message as a network error.
            StopProgress();

            Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Opens a dialog titled with the episode name and queues the request; the reply arrives in
     * onResponse.
     */
    public void fetchSerialDetailsUrl(String Link, String Message) {
        StartProgress(Message);
        BusinessLinkRequest request = new BusinessLinkRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "business");
    }

    public void fetchGameDetails(String Link, String Message) {
        StartProgress(Message);
        GetGameDetailsRequest request = new GetGameDetailsRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "Game");

    }

    /**
     * Unlike fetchSerialDetailsUrl and fetchGameDetails, this opens no progress dialog.
     */
    public void fetchVideoUrl(String Link) {

        GetVideoUrlRequest request = new GetVideoUrlRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "videourl");
    }


    public void fetchVideo(String Link) {

        VideoRequest request = new VideoRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "video");
    }

    /**
     * An inner, non-static class, so onPostExecute can reach Title, StopProgress and the activity
     * as a Context.
     */
    class RetreiveUrlSourceTask extends AsyncTask<String, Void, String> {

        /**
         * Downloads the source of the given URL
         *
         * @param address Web URL string
         * @return A string if successful, will be empty otherwise
         */
        @Override
        protected String doInBackground(String... address) {

            // Starts empty. After an IOException it still returns whatever lines were read before
            // the failure, or "" if nothing was read.
            String urlSource = "";
            try {

                URL url = new URL(address[0]);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Opera/9.80 (X11; Linux x86_64) Presto/2.12.388 Version/12.11");
                // read the output from the server
                InputStream iS = conn.getInputStream();

                InputStreamReader iSR = new InputStreamReader(iS);
                BufferedReader bR = new BufferedReader(iSR);

                String inputLine = bR.readLine();


                while (inputLine != null) {
                    // readLine drops line breaks, so the page becomes one string with lines joined
                    // directly; the markers below are searched in that joined text.
                    urlSource += inputLine;
                    Log.d("getURLSource", inputLine);

                    inputLine = bR.readLine();

                }

                bR.close();

            } catch (IOException e) {

                e.printStackTrace();
            }
            return urlSource; // Return string for onPostExecute
        }

        @Override
        protected void onPostExecute(String element) {

            StopProgress();

            try {

                // All four markers must be present; otherwise no split is tried and the toast is
                // shown.
                if (element.contains("360") && element.contains("720") && element.contains("m3u8") && element.contains("jiocdn")) {

                    // Takes the text before the first "|720" and splits it at "360|"; for text
                    // ending in "360|abc", video[1] is "abc".
                    String[] video = element.split("\\|720")[0].split("360\\|");
                    // Takes the text before the first "|html" and splits it at the host marker
                    // followed by two bars; cdn[1] is the segment right after the first such
                    // marker.
                    String[] cdn = element.split("\\|html")[0].split("jiocdn\\|\\|");

                    // cdn[1] becomes the first label of the host name and video[1] the folder
                    // under hls, ending in a fixed playlist file name.
                    String ActualVideo = "https://" + cdn[1] + ".jiocdn.us/hls/" + video[1] + "/index-v1-a1.m3u8";
                    startActivity(PlayerActivity.getVideoPlayerIntent(SerialDetailsActivity.this, ActualVideo, Title));

                } else {

                    Toast.makeText(SerialDetailsActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

                // If a marker appears only after the cut-off text, the split has a single element
                // and index 1 throws; that case lands here with the same message.
                Toast.makeText(SerialDetailsActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();

            }
        }

    }
}
