package com.ralvivel.video.recap.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.model.PlayerLinkResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Finds the first player iframe whose src starts with the watchvideo address and rewrites it into
 * a link.
 */
public class GetVideoUrlRequest extends ZooPlusBaseRequest<PlayerLinkResponse> {

    private GetVideoUrlRequest(Settings settings, Response.Listener<PlayerLinkResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public PlayerLinkResponse parseResponse(String response) throws VolleyError {
        PlayerLinkResponse productItems = null;
        try {
            Document doc = Jsoup.parse(response);
            Elements element = doc.select("iframe[src^=http://watchvideo]");
            productItems = populateProductList(element);
        }catch(Exception x){
            Log.d("","dfgfgfg");

        }
        return productItems;
    }

    private PlayerLinkResponse populateProductList(Elements elements) {
        return new PlayerLinkResponse("","",elements.get(0).attr("src").replace("embed-","")
                .replace("http","https").replace("-620x385",""));
    }


    public static class Builder {

        private String linkUrl;

        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;

        }

        public GetVideoUrlRequest build(Response.Listener<PlayerLinkResponse> productListListener,
                              Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new GetVideoUrlRequest(settings, productListListener, errorListener);
        }
    }

}
