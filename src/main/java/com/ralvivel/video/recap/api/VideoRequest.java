package com.ralvivel.video.recap.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.model.VideoResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Builds an HLS playlist URL from text found in the raw page.
 */
public class VideoRequest extends ZooPlusBaseRequest<VideoResponse> {

    private VideoRequest(Settings settings, Response.Listener<VideoResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public VideoResponse parseResponse(String response) throws VolleyError {
        VideoResponse video = null;
        try {
            Document doc = Jsoup.parse(response);
            // Jsoup re-serializes the document, so the searched text is the normalized HTML, not
            // the raw response.
            String html = doc.toString();
            video = populateProductList(html);
        }catch(Exception x){
            Log.d("","dfgfgfg");

        }
        return video;
    }

    private VideoResponse populateProductList(String html) {
        VideoResponse videoResponse = null;
        // Null is returned unless all four markers appear somewhere in the page. They are not
        // checked to be adjacent.
        if (html.contains("360") && html.contains("720") && html.contains("m3u8") && html.contains("jiocdn")){
            String htmlProcessed = html.split("\\|720")[0];
            String[] videoArray = htmlProcessed.split("360\\|");
            String serverProcessed = html.split("\\|html")[0];
            String[] cdnArray = serverProcessed.split("jiocdn\\|\\|");
            String cdn = "https://"+cdnArray[1]+".jiocdn.us";
            String vid = videoArray[1];
            String ActualVideo = cdn+"/hls/"+vid+"/index-v1-a1.m3u8";
            videoResponse = new VideoResponse("","",ActualVideo);

        }
        return videoResponse;
    }


    public static class Builder {

        private String linkUrl;

        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;

        }

        public VideoRequest build(Response.Listener<VideoResponse> productListListener,
                                                                   Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.POST, linkUrl);
            // This page is requested with a different User-Agent from the other requests.
            settings.setHeader("User-Agent", "Opera/9.80 (X11; Linux x86_64) Presto/2.12.388 Version/12.11");
            return new VideoRequest(settings, productListListener, errorListener);
        }
    }

}
