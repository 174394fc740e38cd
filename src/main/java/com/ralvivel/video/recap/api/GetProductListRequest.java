package com.ralvivel.video.recap.api;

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

/**
 * Scrapes "one_fourth" tiles into name, image and link triples.
 */
public class GetProductListRequest extends ZooPlusBaseRequest<ProductListResponse> {

    private GetProductListRequest(Settings settings, Response.Listener<ProductListResponse> listener, Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    public ProductListResponse parseResponse(String response) throws VolleyError {
        ProductListResponse productItems = null;
        try {
            Document doc = Jsoup.parse(response);
            Elements element = doc.getElementsByClass("one_fourth");
            productItems = populateProductList(element);
        }catch(Exception x){
            Log.d("","dfgfgfg");

        }
        return productItems;
    }

    /**
     * The positions depend on the exact node layout, counting whitespace text nodes. Child 3's
     * nested text gives the name, child 1 is the anchor, and that anchor's child 1 holds the image
     * src. Any missing node throws, and parseResponse then returns null for the whole list.
     */
    private ProductListResponse populateProductList(Elements elements) {
        List<ProductResponse> responseList = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            ProductResponse productResponse = new ProductResponse(
                    element.childNode(3).childNode(0).childNode(0).toString()
                    , element.childNode(1).childNode(1).attr("src"),
                    element.childNode(1).attr("href"));
            responseList.add(productResponse);
        }
        return new ProductListResponse(responseList.toArray(new ProductResponse[responseList.size()]));
    }


    public static class Builder {

        private String linkUrl;

        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;

        }

        public GetProductListRequest build(Response.Listener<ProductListResponse> productListListener,
                              Response.ErrorListener errorListener) {
            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new GetProductListRequest(settings, productListListener, errorListener);
        }
    }

}
