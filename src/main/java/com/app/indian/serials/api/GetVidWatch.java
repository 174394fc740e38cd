package com.app.indian.serials.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.model.PlayerLinkResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetVidWatch extends ZooPlusBaseRequest<PlayerLinkResponse> {

    private GetVidWatch(Settings settings, Response.Listener<PlayerLinkResponse> onSuccess,
                        Response.ErrorListener onError) {
        super(settings, onSuccess, onError);
    }

    /**
     * Builder class for {@link GetVidWatch}
     */
    public static class Builder {
        // Required parameters
        private String linkUrl;


        /**
         * Creates a builder for GetVidWatch with required parameters
         * @param linkUrl
         */
        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        public GetVidWatch build(Response.Listener<PlayerLinkResponse> listener, Response.ErrorListener errorListener) {

            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new GetVidWatch(settings, listener, errorListener);
        }

    }

    @Override
    public PlayerLinkResponse parseResponse(String response) throws VolleyError {

        PlayerLinkResponse playerLink = null;
        try {
            Document doc = Jsoup.parse(response);
            // The prefix match is literal, so an iframe whose src starts with https or uses
            // different letter case is not selected.
            Elements iframes = doc.select("iframe[src^=http://vidwatch]");
            playerLink = populateProductList(iframes);
        } catch (Exception e) {
            Log.d("", "dfgfgfg");
        }
        return playerLink;
    }


    private PlayerLinkResponse populateProductList(Elements elements) {
        return new PlayerLinkResponse("", "", elements.get(0).attr("src").replace("embed-","").replace("http","https").replace("-620x385",""));
    }
}
