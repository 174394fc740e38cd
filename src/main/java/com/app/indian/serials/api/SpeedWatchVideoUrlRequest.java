/*
 * GETs a player page and searches its script blocks for an mp4 file URL, which it returns as a
 * plain String. parseResponse selects every script element, and getVideoUrl stops at the first one
 * whose text mentions mp4. If no script mentions mp4 the result is null, and any exception while
 * splitting is logged and also gives null.
 */
package com.app.indian.serials.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SpeedWatchVideoUrlRequest extends ZooPlusBaseRequest<String> {

    private SpeedWatchVideoUrlRequest(Settings settings, Response.Listener<String> onSuccess,
                                      Response.ErrorListener onError) {
        super(settings, onSuccess, onError);
    }

    /**
     * Builder class for {@link SpeedWatchVideoUrlRequest}
     */
    public static class Builder {
        // Required parameters
        private String linkUrl;


        /**
         * Creates a builder for SpeedWatchVideoUrlRequest with required parameters
         * @param linkUrl
         */
        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        public SpeedWatchVideoUrlRequest build(Response.Listener<String> listener, Response.ErrorListener errorListener) {

            // Uses GET with the shared desktop-browser User-Agent header, like the iframe lookup
            // request.
            Settings settings = new Settings(Method.GET, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new SpeedWatchVideoUrlRequest(settings, listener, errorListener);
        }

    }

    @Override
    public String parseResponse(String response) throws VolleyError {

        String videoUrl = null;
        try {
            Document doc = Jsoup.parse(response);
            Elements scripts = doc.select("script");
            videoUrl = getVideoUrl(scripts);
        } catch (Exception e) {
            Log.d("", "dfgfgfg");
        }
        return videoUrl;
    }

    private String getVideoUrl(Elements scripts)
    {
        String urLink = null;
        for (int j = 0; j < scripts.size(); j++) {
            Element script = scripts.get(j);
            String scriptText = script.html();
            // The check looks only for "mp4". A script without two "v.mp4" occurrences, or without
            // "file:" between them, makes an array index fail, and that exception reaches
            // parseResponse.
            if(scriptText.contains("mp4"))
            {
                String[] mStr = scriptText.split("v.mp4");
                String[] mStr2 = mStr[1].split("file:");
                String vidUrl = mStr2[1].replace("\"","");
                urLink = vidUrl + "v.mp4";
                break;
            }
        }
        return urLink;
    }
}
