/*
 * Shows one serial's episodes in a two-column grid and turns a tapped episode into a playing video
 * through a chain of asynchronous steps. A tap opens a progress dialog and queues a request. Each
 * response arrives in onResponse and is routed by its type: a BusinessLinkResponse queues the next
 * URL request, and a PlayerLinkResponse starts a background download of the player page. The
 * stream address is then cut out of that page and handed to PlayerActivity. The menu's previous,
 * next and home items load another episode page instead, which comes back as a ProductListResponse
 * and replaces the grid's contents. The dialog field pd and the tapped Title are shared across
 * these callbacks.
 */
package com.ralvivel.video.recap;

import android.app.ProgressDialog;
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
import com.appunite.appunitevideoplayer.PlayerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvivel.video.recap.api.BusinessLinkRequest;
import com.ralvivel.video.recap.api.GetGameDetailsRequest;
import com.ralvivel.video.recap.api.GetVideoUrlRequest;
import com.ralvivel.video.recap.api.VideoRequest;
import com.ralvivel.video.recap.model.BusinessLinkResponse;
import com.ralvivel.video.recap.model.PlayerLinkResponse;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;
import com.ralvivel.video.recap.model.VideoResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class SerialDetailsActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    private SerialDetailsAdapter songAdapter;

    RecyclerView mRecyclerView;
    AdView mAdView;

    View rootView;

    public String imageUrl = "";
    private String HOME = "";
    private String baseUrl = "";

    private RecyclerView.LayoutManager mLayoutManager;

    private ProgressDialog pd;


    /**
     * The adapter keeps this same list object, and addSongList refills it in place. Grid positions
     * passed to the click listener therefore always index the items currently shown.
     */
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

        mProductList = getIntent().getParcelableArrayListExtra("serial");
        // Every episode cell shows this single image, passed in from the serial the user tapped on
        // the previous screen.
        imageUrl = getIntent().getStringExtra("image");
        // HOME is the serial's own listing link and is used by the home menu item to reload the
        // first page.
        HOME = getIntent().getStringExtra("HOME");

        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
        }

        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives the list by reference, with no copy made.
        songAdapter = new SerialDetailsAdapter(mProductList, this,imageUrl);
        mRecyclerView.setAdapter(songAdapter);

        mRecyclerView.addOnItemTouchListener(new GameListClickListner(this, new GameListClickListner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                baseUrl = mProductList.get(position).getProductLinkUrl();
                // Title is remembered here because the video starts several callbacks later, after
                // this listener has returned.
                Title = mProductList.get(position).getProductName();
                fetchSerialDetailsUrl(mProductList.get(position).getProductLinkUrl(), mProductList.get(position).getProductName());
            }
        }));

        songAdapter.notifyDataSetChanged();

    }


    /**
     * Written on each tap and read when PlayerActivity is launched, so if taps overlap, the last
     * tap's name labels the video.
     */
    private String Title;

    /**
     * Each call builds a fresh dialog and overwrites pd. It cannot be cancelled, so the user waits
     * until StopProgress runs on success, on a handled failure or on an error.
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
     * pd is null until the first request, so this guard lets error paths call it at any time.
     */
    private void StopProgress() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void onResume() {
        // The ad view is resumed and paused together with the activity so it does not keep working
        // while the screen is hidden.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.previous) {
            // An empty link means no such page is known, so the click is ignored and no dialog
            // appears.
            if (!AppConstants.PREVIOUS.isEmpty()) {
                fetchGameDetails(AppConstants.PREVIOUS, "Previous Page");
            }
        } else if (id == R.id.next) {
            if (!AppConstants.NEXT.isEmpty()) {
                fetchGameDetails(AppConstants.NEXT, "Next Page");
            }
        } else if (id == R.id.home) {
            if (!HOME.isEmpty()) {
                fetchGameDetails(HOME, "Home Page");
            }
        }

        // Returning true marks every item, including unknown ids, as handled.
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure at any step of the chain ends up here, so the dialog is closed no matter which
        // request failed.
        StopProgress();
        Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        Log.d("", "Error in API");
    }

    @Override
    public void onResponse(Object response) {

            // First answer to a tap: its link is passed on to fetchVideoUrl, and the progress
            // dialog keeps showing.
            if (response instanceof BusinessLinkResponse) {
                fetchVideoUrl(((BusinessLinkResponse) response).getProductLinkUrl());
            } else if (response instanceof PlayerLinkResponse) {
                // The player page is fetched on a background thread, and the dialog stays up until
                // onPostExecute.
                RetreiveUrlSourceTask task = new RetreiveUrlSourceTask();
                task.execute(((PlayerLinkResponse) response).getProductLinkUrl());
            } else if (response instanceof VideoResponse) {
                StopProgress();
                startActivity(PlayerActivity.getVideoPlayerIntent(this, ((VideoResponse) response).getProductLinkUrl(), Title));
                fetchVideo(((VideoResponse) response).getProductLinkUrl());
            } else if (response instanceof ProductListResponse) {
                // Result of a menu page request: the new episodes replace the old ones in the
                // shared list, and the grid is redrawn.
                StopProgress();
                ArrayList<ProductResponse> mProductList = new ArrayList<>();
                ProductResponse[] mProductResponse = ((ProductListResponse) response).getProducts();
                mProductList.addAll(Arrays.asList(mProductResponse));
                songAdapter.addSongList(mProductList);
                songAdapter.notifyDataSetChanged();
            } else {
                StopProgress();
                Toast.makeText(this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
            }
        }


        /**
         * Starts the tap chain: the dialog opens first, then the request is queued with this
         * activity as both listeners.
         */
        public void fetchSerialDetailsUrl (String Link, String Message){
            StartProgress(Message);
            BusinessLinkRequest request = new BusinessLinkRequest.Builder(Link)
                    .build(this, this);
            AppController.getInstance().addToRequestQueue(request, "business");
        }

        /**
         * Used by the menu items. Its result is expected to be handled by the ProductListResponse
         * branch of onResponse.
         */
        public void fetchGameDetails (String Link, String Message){
            StartProgress(Message);
            GetGameDetailsRequest request = new GetGameDetailsRequest.Builder(Link)
                    .build(this, this);
            AppController.getInstance().addToRequestQueue(request, "Game");
        }


        /**
         * No dialog is opened here because the one from fetchSerialDetailsUrl is still showing.
         */
        public void fetchVideoUrl (String Link){

            GetVideoUrlRequest request = new GetVideoUrlRequest.Builder(Link)
                    .build(this, this);
            AppController.getInstance().addToRequestQueue(request, "videourl");

        }

        public void fetchVideo (String Link){
            VideoRequest request = new VideoRequest.Builder(Link)
                    .build(this, this);
            AppController.getInstance().addToRequestQueue(request, "video");
        }


        /**
         * Downloads the page at the given address as text, off the main thread, and then parses it
         * on the main thread.
         */
        class RetreiveUrlSourceTask extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... address) {

                // If an IOException occurs, the text read so far is returned, which may be empty.
                // onPostExecute then finds no markers and shows the unavailable toast.
                String urlSource = "";

                try {
                    URL url = new URL(address[0]);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("GET");

                    // A fixed desktop-browser User-Agent header is sent in place of the platform
                    // default.
                    conn.setRequestProperty("User-Agent", "Opera/9.80 (X11; Linux x86_64) Presto/2.12.388 Version/12.11");

                    InputStream iS = conn.getInputStream();
                    InputStreamReader iSR = new InputStreamReader(iS);
                    BufferedReader bR = new BufferedReader(iSR);
                    String inputLine = bR.readLine();

                    while (inputLine != null) {
                        // Lines are joined with no separator, so line breaks vanish. The parser
                        // below only looks for substrings, so this does not affect it.
                        urlSource += inputLine;
                        Log.d("getURLSource", inputLine);
                        inputLine = bR.readLine();
                    }
                    bR.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return urlSource;
            }

            @Override
            protected void onPostExecute(String element) {
                // The dialog is closed before parsing, so every outcome below leaves it dismissed.
                StopProgress();
                try {
                    // All four markers must be present; otherwise the video is reported
                    // unavailable.
                    if (element.contains("360") && element.contains("720") && element.contains("m3u8") && element.contains("jiocdn")) {
                        // Pull the stream id and the CDN host out of the page source
                        String[] video = element.split("\\|720")[0].split("360\\|");

                        // Example: in a page containing "|360|abc123|720|" and later
                        // "jiocdn||host7|html", the text before the first "|720" is split at
                        // "360|", which gives video[1] = abc123. The text before the first "|html"
                        // is split at "jiocdn||", which gives cdn[1] = host7. If a marker is
                        // missing from that prefix, the index throws, and the catch below shows
                        // the toast.
                        String[] cdn = element.split("\\|html")[0].split("jiocdn\\|\\|");
                        // The stream address is built from the fixed scheme, cdn[1] as the host
                        // prefix, the fixed domain and path, and video[1] as the stream segment.
                        String ActualVideo = "https://" + cdn[1] + ".jiocdn.us/hls/" + video[1] + "/index-v1-a1.m3u8";

                        startActivity(PlayerActivity.getVideoPlayerIntent(SerialDetailsActivity.this, ActualVideo, Title));
                    } else {
                        Toast.makeText(SerialDetailsActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SerialDetailsActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
                }
            }
        }


    }
