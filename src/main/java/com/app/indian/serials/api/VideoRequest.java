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

        VideoResponse list = null;
        try {
            Document doc = Jsoup.parse(response);

            String eleVideo = doc.toString();
            list = populateProductList(eleVideo);
        } catch (Exception e) {
            Log.d("", "dfgfgfg");
        }
        return list;
    }


    private VideoResponse populateProductList(String element) {
        VideoResponse productList = null;

        if(element.contains("360") && element.contains("720") && element.contains("m3u8")&& element.contains("jiocdn"))
        {
            String[] arrVideo_1 = element.split("\\|720");
            String videoID = arrVideo_1[0].split("360\\|")[1];

            String[] arrServer = element.split("\\|html");

            String cdnNameSplit = arrServer[0].split("jiocdn\\|\\|")[1];


            String ActualVideo = "https://"+cdnNameSplit+".jiocdn.us/hls/"+videoID+"/index-v1-a1.m3u8";
            productList = new VideoResponse("", "", ActualVideo);
        }

        return productList;
    }
}
