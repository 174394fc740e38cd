/*
 * Fetches a page by POST and turns the first element with class "thecontent" into an AllLinks of
 * ProductResponse rows, with the links grouped under "Server 1", "Server 2" and "Server 3" header
 * rows. The Builder fixes the method and a desktop-browser User-Agent header, and parseResponse
 * parses the HTML with Jsoup before handing the matching elements to populateList. Any exception
 * during parsing is caught and logged, so parseResponse returns null rather than throwing.
 */
package com.app.indian.serials.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.indian.serials.model.AllLinks;
import com.ralvivel.video.recap.model.BusinessLinkResponse;
import com.ralvivel.video.recap.model.ProductResponse;
import com.ralvivel.video.recap.network.ZooPlusBaseRequest;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BusinessLinkRequest extends ZooPlusBaseRequest<AllLinks> {

    private BusinessLinkRequest(Settings settings, Response.Listener<AllLinks> onSuccess,
                                Response.ErrorListener onError) {
        super(settings, onSuccess, onError);
    }

    /**
     * Builder class for {@link BusinessLinkRequest}
     */
    public static class Builder {
        // Required parameters
        private String linkUrl;

        /**
         * Creates a builder for BusinessLinkRequest with required parameters
         *
         * @param linkUrl
         */
        public Builder(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        /**
         * Each call creates a new request for the stored URL, so one builder can produce several
         * requests that all have the same method and header.
         */
        public BusinessLinkRequest build(Response.Listener<AllLinks> listener, Response.ErrorListener errorListener) {

            Settings settings = new Settings(Method.POST, linkUrl);
            settings.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0");
            return new BusinessLinkRequest(settings, listener, errorListener);
        }

    }

    @Override
    public AllLinks parseResponse(String response) throws VolleyError {

        // The value stays null when Jsoup or populateList throws, and null is what the method then
        // returns in place of a VolleyError.
        AllLinks list = null;
        try {
            Document doc = Jsoup.parse(response);
            Elements elelist = doc.getElementsByClass("thecontent");
            list = populateList(elelist);
        } catch (Exception e) {
            Log.d("", "dfgfgfg");
        }
        return list;
    }

    /**
     * Walks the child nodes of the first "thecontent" element. When an element child mentions a
     * host name, it adds a header row with empty second and third fields, then one row for each
     * href-bearing element in the node two positions later. Each such row takes its first child
     * node as the title, the host name as the second field and the href as the link. Example: an
     * element at index 3 that mentions Vidwatch adds "Server 2" and then the links found in node
     * 5.
     */
    private AllLinks populateList(Elements elements) {
        AllLinks productList = null;
        try {
            ArrayList<ProductResponse> eleProducts = new ArrayList<>();
            // If no element had the class, get(0) throws and the catch leaves productList null.
            Element ele = elements.get(0);


            for (int i = 0; i < ele.childNodes().size(); i += 1) {
                // Only element nodes at odd positions are inspected, so text nodes and every even
                // position are skipped.
                if (i %2 ==1 && ele.childNodes().get(i) instanceof Element) {
                    Element eleChild = (Element) ele.childNodes().get(i);

                    // The three checks are independent, so a child that mentions several host
                    // names adds a group for each one, in the order Watchvideo, Vidwatch,
                    // Speedwatch.
                    if (eleChild.html().contains("Watchvideo")) {
                        eleProducts.add(new ProductResponse("Server 1","",""));
                        // Node i + 2 is cast to Element. If that node is text, or lies past the
                        // end of the list, the exception ends the whole scan and the method
                        // returns null.
                        Elements eles = ((Element) ele.childNodes().get(i + 2)).getElementsByAttribute("href");
                        for (Element eleVid :
                                eles) {
                            ProductResponse pro = new ProductResponse(eleVid.childNodes().get(0).toString(),
                                    "Watchvideo",
                                    eleVid.attr("href"));
                            eleProducts.add(pro);
                        }
                    }

                    if (eleChild.html().contains("Vidwatch")) {
                        eleProducts.add(new ProductResponse("Server 2","",""));
                        Elements eles = ((Element) ele.childNodes().get(i + 2)).getElementsByAttribute("href");
                        for (Element eleVid :
                                eles) {
                            ProductResponse pro = new ProductResponse(eleVid.childNodes().get(0).toString(),
                                    "Vidwatch",
                                    eleVid.attr("href"));
                            eleProducts.add(pro);
                        }
                    }
                    if (eleChild.html().contains("Speedwatch")) {
                        eleProducts.add(new ProductResponse("Server 3","",""));
                        Elements eles = ((Element) ele.childNodes().get(i + 2)).getElementsByAttribute("href");
                        for (Element eleVid :
                                eles) {
                            ProductResponse pro = new ProductResponse(eleVid.childNodes().get(0).toString(),
                                    "Speedwatch",
                                    eleVid.attr("href"));
                            eleProducts.add(pro);
                        }
                    }


                }
            }
            // The result is created only after the loop finishes, so an exception part-way through
            // never yields a partial list.
            productList = new AllLinks();
            productList.setProducts(eleProducts);
        } catch (Exception ex) {
            Log.d("dcdsd", ex.getMessage());
        }
        return productList;
    }

    /**
     * Wraps the href of the first element in a BusinessLinkResponse whose first two fields are
     * empty, and throws when the list is empty.
     */
    private BusinessLinkResponse populateProductList(Elements elements) {
        return new BusinessLinkResponse("", "", elements.get(0).attr("href"));
    }
}
