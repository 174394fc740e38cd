package com.ralvivel.video.recap.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.model.BusinessLinkResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Scrapes a fetched page for the first anchor whose href starts with the business-degree.pro
 * address and hands that link to the listener.
 */
public class BusinessLinkRequest extends ZooPlusBaseRequest<BusinessLinkResponse> {

    private BusinessLinkRequest(Settings settings, Response.Listener<BusinessLinkResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public BusinessLinkResponse parseResponse(String response) throws VolleyError {
        BusinessLinkResponse productItems = null;
        try {
            Document doc = Jsoup.parse(response);
            // The prefix match is literal, so https links or other hosts are not selected.
            Elements element = doc.select("a[href^=http://business-degree.pro]");
            productItems = populateProductList(element);
        }catch(Exception x){
            Log.d("","dfgfgfg");

        }
        return productItems;
    }

    private BusinessLinkResponse populateProductList(Elements elements) {
        // Only the first matching anchor is used. If there is none, get(0) throws and
        // parseResponse returns null.
        return new BusinessLinkResponse("","",elements.get(0).attr("href"));
    }

    public static class Builder {

        private String linkUrl;

        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;

        }

        public BusinessLinkRequest build(Response.Listener<BusinessLinkResponse> productListListener,
                                         Response.ErrorListener errorListener) {
            // The URL is fixed when build is called. Each request gets a desktop browser
            // User-Agent so the site serves its regular HTML.
            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new BusinessLinkRequest(settings, productListListener, errorListener);
        }
    }

}
