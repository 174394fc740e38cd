/*
 * POSTs to a page, turns the parsed document back into HTML text and builds an HLS playlist URL
 * from tokens found in it, returned inside a VideoResponse. Unlike its siblings, it sends a
 * different browser User-Agent string. When any of the required tokens is missing, the result is
 * null.
 */
package com.app.indian.serials.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.model.VideoResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VideoRequest extends ZooPlusBaseRequest<VideoResponse> {

    private VideoRequest(Settings settings, Response.Listener<VideoResponse> onSuccess,
                         Response.ErrorListener onError) {
        super(settings, onSuccess, onError);
    }

    /**
     * Builder class for {@link VideoRequest}
     */
    public static class Builder {
        // Required parameters
        private String linkUrl;


        /**
         * Creates a builder for VideoRequest with required parameters
         *
         * @param linkUrl
         */
        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        public VideoRequest build(Response.Listener<VideoResponse> listener, Response.ErrorListener errorListener) {

            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Opera/9.80 (X11; Linux x86_64) Presto/2.12.388 Version/12.11");
            return new VideoRequest(settings, listener, errorListener);
        }

    }

    @Override
    public VideoResponse parseResponse(String response) throws VolleyError {

        VideoResponse video = null;
        try {
            Document doc = Jsoup.parse(response);

            // The document is serialised back to text because the tokens are found by plain string
            // splitting, not by selecting elements.
            String html = doc.toString();
            video = populateProductList(html);
        } catch (Exception e) {
            Log.d("", "dfgfgfg");
        }
        return video;
    }


    private VideoResponse populateProductList(String html) {
        VideoResponse videoResponse = null;

        // These checks only confirm that the tokens are present, not their order. A "|720" that
        // comes before any "360|" still makes split()[1] throw, and parseResponse catches that
        // exception.
        if(html.contains("360") && html.contains("720") && html.contains("m3u8")&& html.contains("jiocdn"))
        {
            String[] arrVideo = html.split("\\|720");
            String videoID = arrVideo[0].split("360\\|")[1];

            String[] arrServer = html.split("\\|html");

            String cdnNameSplit = arrServer[0].split("jiocdn\\|\\|")[1];


            String ActualVideo = "https://"+cdnNameSplit+".jiocdn.us/hls/"+videoID+"/index-v1-a1.m3u8";
            videoResponse = new VideoResponse("", "", ActualVideo);
        }

        return videoResponse;
    }
}
