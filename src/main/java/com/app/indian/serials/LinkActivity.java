/*
 * Lists a channel's stream links, using entries whose names contain "Server" as section headers. A
 * tap picks one of three requests by the entry's image-URL field, which here holds a source
 * marker: "Watchvideo", "Vidwatch", or anything else for speed-watch. Every request reports back
 * to onResponse, which branches on the runtime type of the reply. A PlayerLinkResponse starts a
 * background page download that is parsed into an HLS URL, a ProductResponse chains a second
 * request, and a VideoResponse or String is played directly through PlayerActivity. Title is set
 * on tap and reused whenever the player is launched.
 */
package com.app.indian.serials;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.indian.serials.api.GetSpeedWatchRequest;
import com.app.indian.serials.api.GetVidWatch;
import com.app.indian.serials.api.GetVideoUrlRequest;
import com.app.indian.serials.api.SpeedWatchVideoUrlRequest;
import com.ralvivel.video.recap.AppController;
import com.ralvivel.video.recap.model.PlayerLinkResponse;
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

public class LinkActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    public ArrayList<ProductResponse> mProductList;
    ListView listView;
    AdView mAdView;
    /**
     * Name of the last tapped entry; it becomes the title passed to the player.
     */
    String Title="";
    private CustomAdapter mAdapter;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_main);
        listView = (ListView)findViewById(R.id.recycler_view_serial);
        mAdView = (AdView) findViewById(R.id.adView);
        getSupportActionBar();
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);
        mProductList = getIntent().getParcelableArrayListExtra("serial");
        mAdapter = new CustomAdapter(this);
        // Entries are added in list order. Names containing "Server" (case-sensitive) become
        // section headers and all others become normal rows.
        for (ProductResponse mItem:mProductList) {
            if (mItem.getProductName().contains("Server")) {
                mAdapter.addSectionHeaderItem(mItem);
            }else
            {
                mAdapter.addItem(mItem);
            }
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The image-URL field is compared as a source marker with exact, case-sensitive
                // equals.
                if(mProductList.get(position).getProductImageUrl().equals("Watchvideo")) {
                    Title=mProductList.get(position).getProductName();
                    fetchVideoUrl(mProductList.get(position).getProductLinkUrl(),Title);
                }
                else if(mProductList.get(position).getProductImageUrl().equals("Vidwatch"))
                {
                    Title=mProductList.get(position).getProductName();
                    fetchVidWatch(mProductList.get(position).getProductLinkUrl(),Title);
                }
                else {
                    // Any other marker value, including an unknown one, falls through to the
                    // speed-watch request.
                    Title=mProductList.get(position).getProductName();
                    fetchSpeedWatch(mProductList.get(position).getProductLinkUrl(),Title);
                }
            }

        });
    }

    private void StartProgress(String Message) {
        pd = new ProgressDialog(this);
        pd.setTitle(Message);
        pd.setMessage("Please wait.");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
    }

    private void StopProgress() {
        if (pd != null)
            pd.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StopProgress();
        Toast.makeText(LinkActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        Log.d("", "Error in API");
    }

    @Override
    public void onResponse(Object response) {
        if (response instanceof PlayerLinkResponse) {
            // The player page is scraped in the background to build the stream URL
            RetreiveUrlSourceTask task = new RetreiveUrlSourceTask();
            // No dismissal here; the dialog stays up until onPostExecute finishes parsing.
            task.execute(((PlayerLinkResponse) response).getProductLinkUrl());
        }
        else if (response instanceof VideoResponse) {
            StopProgress();
            startActivity(PlayerActivity.getVideoPlayerIntent(LinkActivity.this,((VideoResponse) response).getProductLinkUrl() ,Title ));
        }
        else if (response instanceof ProductResponse) {
            // This chained request opens no new dialog, so the one from the tap stays on screen
            // until this request's callback arrives.
            fetchSpeedWatchVideoUrl(((ProductResponse) response).getProductLinkUrl(),"");
        }
        else if (response instanceof String) {
            // A String reply is taken to be a playable URL as it stands.
            StopProgress();
            startActivity(PlayerActivity.getVideoPlayerIntent(LinkActivity.this,response.toString(),Title));
        }
        else {
            StopProgress();
            Toast.makeText(LinkActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
        }
    }

    public void fetchVideoUrl(String Link,String Title) {
        StartProgress(Title);
        GetVideoUrlRequest request = new GetVideoUrlRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "videourl");
    }

    /**
     * Unlike the other fetch methods, this one shows no progress dialog because it runs as the
     * second step of a chain.
     */
    public void fetchSpeedWatchVideoUrl(String Link,String Title) {
        SpeedWatchVideoUrlRequest request = new SpeedWatchVideoUrlRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "videourl");
    }

    public void fetchSpeedWatch(String Link,String Title) {
        StartProgress(Title);
        GetSpeedWatchRequest request = new GetSpeedWatchRequest.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "videourl");
    }

    public void fetchVidWatch(String Link,String Title) {
        StartProgress(Title);
        GetVidWatch request = new GetVidWatch.Builder(Link).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "videourl");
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

    /**
     * doInBackground downloads the page off the main thread, and onPostExecute parses the result
     * on the UI thread, where starting an activity is allowed.
     */
    class RetreiveUrlSourceTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... address) {
            // On an IOException this empty string is returned. It then fails the marker checks,
            // and the user sees the not-available toast.
            String urlSource = "";
            try {
                URL url = new URL(address[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");

                // Every request sends a fixed User-Agent header in place of the platform default.
                conn.setRequestProperty("User-Agent", "Opera/9.80 (X11; Linux x86_64) Presto/2.12.388 Version/12.11");

                InputStream iS = conn.getInputStream();
                InputStreamReader iSR = new InputStreamReader(iS);
                BufferedReader bR = new BufferedReader(iSR);

                String inputLine;
                // Lines are joined with no separator, so line breaks disappear and the parsing
                // treats the page as one string.
                for (inputLine = bR.readLine(); inputLine != null; inputLine = bR.readLine()) {
                    urlSource += inputLine;
                    Log.d("getURLSource", inputLine);
                }
                bR.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return urlSource;
        }

        @Override
        protected void onPostExecute(String element) {
            StopProgress();
            try {
                // All four markers must appear somewhere in the page; otherwise no URL is built.
                if(element.contains("360") && element.contains("720") && element.contains("m3u8") && element.contains("jiocdn")) {
                    // The video ID is the text between the first "360|" and the first "|720". For
                    // example, "a360|abc123|720b" is cut to "a360|abc123", which splits into ["a",
                    // "abc123"], giving the ID "abc123".
                    String video[] = element.split("\\|720")[0].split("360\\|");
                    String[] server = element.split("\\|html");
                    // The server name is the text between the first CDN marker followed by "|" and
                    // the first "|html", with every pipe removed. For example,
                    // "x|<marker>|s7|html" becomes "s7".
                    String serv = server[0].split("jiocdn\\|")[1].replace("|", "");
                    String ActualVideo = "https://" + serv + ".jiocdn.us/hls/" + video[1] + "/index-v1-a1.m3u8";
                    startActivity(PlayerActivity.getVideoPlayerIntent(LinkActivity.this, ActualVideo, Title));
                }
                else
                    Toast.makeText(LinkActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
            }
            catch (Exception e)
            {
                // A split that lacks the expected segment throws ArrayIndexOutOfBoundsException,
                // which lands here and shows the same toast.
                Toast.makeText(LinkActivity.this, "Sorry This video is no longer available!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
