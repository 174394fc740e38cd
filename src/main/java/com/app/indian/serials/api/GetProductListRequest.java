/*
 * POSTs to a listing URL and turns every element with class "one_fourth" into a ProductResponse
 * holding a title, an image source and a link, all wrapped in a ProductListResponse. Any exception
 * during parsing is logged and gives null.
 */
package com.app.indian.serials.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetProductListRequest extends ZooPlusBaseRequest<ProductListResponse> {

    private GetProductListRequest(Settings settings, Response.Listener<ProductListResponse> onSuccess,
                                  Response.ErrorListener onError) {
        super(settings, onSuccess, onError);
    }

    /**
     * Builder class for {@link GetProductListRequest}
     */
    public static class Builder {
        // Required parameters
        private String linkUrl;


        /**
         * Creates a builder for GetProductListRequest with required parameters
         * @param linkUrl
         */
        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        /**
         * Uses POST together with the same fixed desktop-browser User-Agent header as the other
         * listing requests.
         */
        public GetProductListRequest build(Response.Listener<ProductListResponse> listener, Response.ErrorListener errorListener) {

            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new GetProductListRequest(settings, listener, errorListener);
        }

    }

    @Override
    public ProductListResponse parseResponse(String response) throws VolleyError {

        ProductListResponse list = null;
        try {
            Document doc = Jsoup.parse(response);
            Elements eleProducts = doc.getElementsByClass("one_fourth");
            list = populateProductList(eleProducts);
        } catch (Exception e) {
            Log.d("", "dfgfgfg");
        }
        return list;
    }


    /**
     * Relies on a fixed node layout inside each container. The title is the first grandchild of
     * child 3, the image is the src of child 1's own child 1, and the link is the href of child 1.
     * Whitespace text nodes count toward these indexes, and a single container that does not match
     * makes the whole page return null.
     */
    private ProductListResponse populateProductList(Elements elements) {
        List<ProductResponse> productResponseList = new ArrayList<>();

        for (int i = 0; i < elements.size() ; i++) {

            Element oneContainer = elements.get(i);

            ProductResponse product = new ProductResponse(oneContainer.childNode(3).childNode(0).childNode(0).toString(),
                    oneContainer.childNode(1).childNode(1).attr("src"),oneContainer.childNode(1).attr("href"));
            productResponseList.add(product);
        }
        return new ProductListResponse(productResponseList.toArray(new ProductResponse[productResponseList.size()]));
    }
}
