/*
 * Launcher screen that builds four fixed channel entries, each with a name, an image URL and a
 * listing-page URL. It hands them to ChannelList under the "serial" extra and then finishes
 * itself. fetchProducts is a network alternative: it requests the list from the base_url string
 * resource, and on a ProductListResponse goToProductScreen forwards the products the same way.
 */
package com.app.indian.serials;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.indian.serials.api.GetProductListRequest;
import com.ralvivel.video.recap.AppController;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {
    public static String TAG = MainActivity.class.toString();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // populateProduct starts ChannelList and finishes this activity, so the layout is on
        // screen only briefly.
        populateProduct();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Failures are only logged. The user gets no feedback and the activity stays open.
        Log.d(TAG, "Error in API");
    }

    @Override
    public void onResponse(Object response) {
        // Any other response type is ignored.
        if (response instanceof ProductListResponse) {
            ProductResponse[] products = ((ProductListResponse) response).getProducts();
            goToProductScreen(products);
        }
    }

    public void populateProduct() {
        ArrayList<ProductResponse> mProductList = new ArrayList<>();
        // Each entry's last URL is the listing page that ChannelList requests when that entry is
        // tapped.
        mProductList.add(new ProductResponse("Plus",
                "http://www.ifairer.com/article_image/top-5-tv-serial-of-the-week-1-7514-cover.jpg",
                "http://www.yodesitv.tv/star-plus/"));
        mProductList.add(new ProductResponse("Bharat",
                "http://www.hdbilder.eu/pictures/2013/1206/1/jodha-akbar-colors-hindi-tv-serial-all-cast-wallpaper-53716.jpg",
                "http://www.yodesitv.tv/star-bharat/"));
        mProductList.add(new ProductResponse("Life Ok",
                "http://photogallery.indiatimes.com/tv/shows/comedy-classes-launch/photo/44320329/Comedy-Classes-Launch.jpg",
                "http://www.yodesitv.tv/life-ok/"));
        mProductList.add(new ProductResponse("& Tv",
                "http://images.indianexpress.com/2015/03/thakurgurls3.jpg",
                "http://www.yodesitv.tv/tv-and-tv/"));
        Intent intent = new Intent(MainActivity.this, ChannelList.class);
        intent.putParcelableArrayListExtra("serial", mProductList);
        startActivity(intent);
        // finish removes the launcher from the back stack, so Back from ChannelList leaves the
        // app.
        finish();
    }

    public void fetchProducts() {
        GetProductListRequest request = new GetProductListRequest.Builder(getResources().getString(R.string.base_url)).build(this, this);
        AppController.getInstance().addToRequestQueue(request, "get videos");
    }

    public void goToProductScreen(final ProductResponse[] mProductResponse) {
        Intent intent = new Intent(MainActivity.this, ChannelList.class);
        ArrayList<ProductResponse> mProductList = new ArrayList<>();
        // The array is copied into an ArrayList because putParcelableArrayListExtra does not
        // accept an array.
        mProductList.addAll(Arrays.asList(mProductResponse));
        intent.putParcelableArrayListExtra("serial", mProductList);
        startActivity(intent);
        finish();
    }
}
