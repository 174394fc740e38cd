package com.ralvivel.video.recap.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.AppConstants;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Scrapes a listing page into titled links and records the pagination links in shared AppConstants
 * fields as a side effect.
 */
public class GetGameDetailsRequest extends ZooPlusBaseRequest<ProductListResponse> {

    private GetGameDetailsRequest(Settings settings, Response.Listener<ProductListResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public ProductListResponse parseResponse(String response) throws VolleyError {
        // A null result covers every failure path, including the pagination step.
        ProductListResponse productItems = null;
        try {
            Document doc = Jsoup.parse(response);
            Elements element = doc.getElementsByClass("latestPost-content");
            Elements elementNext = doc.getElementsByClass("next");
            Elements elementsPrevious = doc.getElementsByClass("prev");
            // This runs before the list is built, so NEXT and PREVIOUS are already updated even
            // when building the list later fails.
            fillupNextPrevious(elementNext,elementsPrevious);
            productItems = populateProductList(element);
        }catch(Exception x){
            Log.d("","dfgfgfg");

        }
        return productItems;
    }

    /**
     * Each link is reset to an empty string when its element is absent or unreadable. Stale values
     * from an earlier page therefore never survive.
     */
    private void fillupNextPrevious(Elements elementsNext, Elements elementsPrevious) {
        try {
            if (elementsNext != null && elementsNext.size() > 0)
                AppConstants.NEXT = elementsNext.get(0).attr("href");
            else
                AppConstants.NEXT = "";
        }catch(Exception x){
            AppConstants.NEXT = "";
        }
        try {
            if (elementsPrevious != null && elementsPrevious.size() > 0)
                AppConstants.PREVIOUS = elementsPrevious.get(0).attr("href");
            else
                AppConstants.PREVIOUS = "";
        }catch(Exception x){
            AppConstants.PREVIOUS = "";
        }
    }


    /**
     * Each latestPost-content element must have an anchor at child node index 1; the title and
     * href are read from it. Whitespace text nodes count as children, so a markup change shifts
     * this index.
     */
    private ProductListResponse populateProductList(Elements elements) {
        List<ProductResponse> responseList = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            // For example, a title of "Final Watch Online" becomes "Final " here, keeping the
            // trailing space. No image URL is set.
            ProductResponse productResponse = new ProductResponse(element.childNode(1).attr("title").replace("Watch Online",""),""
            ,element.childNode(1).attr("href"));
            responseList.add(productResponse);
        }
        // An empty element set gives an empty array rather than null.
        return new ProductListResponse(responseList.toArray(new ProductResponse[responseList.size()]));
    }


    public static class Builder {

        private String linkUrl;

        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;

        }

        public GetGameDetailsRequest build(Response.Listener<ProductListResponse> productListListener,
                              Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new GetGameDetailsRequest(settings, productListListener, errorListener);
        }
    }

}
