/*
 * Fetches a page by GET and returns a ProductResponse whose link is the src of the first iframe in
 * the document, with the other two fields left empty. Unlike most sibling requests, its
 * constructor is public, so callers can also create it directly with their own Settings.
 */
package com.app.indian.serials.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.model.ProductResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetSpeedWatchRequest extends ZooPlusBaseRequest<ProductResponse> {

    public GetSpeedWatchRequest(Settings settings, Response.Listener<ProductResponse> onSuccess,
                                  Response.ErrorListener onError) {
        super(settings, onSuccess, onError);
    }

    /**
     * Builder class for {@link GetSpeedWatchRequest}
     */
    public static class Builder {
        // Required parameters
        private String linkUrl;


        /**
         * Creates a builder for GetSpeedWatchRequest with required parameters
         * @param linkUrl
         */
        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        /**
         * Uses GET rather than the POST used by the listing requests, with the same browser
         * User-Agent header.
         */
        public GetSpeedWatchRequest build(Response.Listener<ProductResponse> listener, Response.ErrorListener errorListener) {

            Settings settings = new Settings(Method.GET, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new GetSpeedWatchRequest(settings, listener, errorListener);
        }

    }

    @Override
    public ProductResponse parseResponse(String response) throws VolleyError {

        ProductResponse product = null;
        try {
            Document doc = Jsoup.parse(response);
            Elements iframes = doc.select("iframe");
            product = constructProduct(iframes);
        } catch (Exception e) {
            Log.d("", "dfgfgfg");
        }
        return product;
    }


    /**
     * Takes the first iframe whatever its host is. When the page has no iframe, get(0) throws and
     * parseResponse returns null.
     */
    private ProductResponse constructProduct(Elements elements) {
        return new ProductResponse("","",elements.get(0).attr("src"));
    }
}
