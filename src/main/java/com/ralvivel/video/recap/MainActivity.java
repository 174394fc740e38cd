/*
 * Launch screen: it hides the title bar, asks for the product list at the base URL string
 * resource, and on success hands the items to SerialListActivity and closes itself. The activity
 * is its own success and error listener, so the queued request reports back to onResponse or
 * onErrorResponse. Errors are only logged, which leaves the user on this screen.
 */
package com.ralvivel.video.recap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvivel.video.recap.api.GetProductListRequest;
import com.ralvivel.video.recap.model.ProductListResponse;
import com.ralvivel.video.recap.model.ProductResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {

	public static String TAG = MainActivity.class.toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView installs the layout.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		fetchProducts();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d(TAG, "Error in API");
	}

	@Override
	public void onResponse(Object response) {
		// Any other response type is ignored, so nothing happens and the screen stays open.
		if(response instanceof ProductListResponse){
			ProductResponse[] mProductResponse = ((ProductListResponse) response).getProducts();
			goToProductScreen(mProductResponse);
		}

	}

	public void fetchProducts(){
		GetProductListRequest request = new GetProductListRequest.Builder(getResources().getString(R.string.base_url))
				.build(this,this);
		AppController.getInstance().addToRequestQueue(request,"get videos");
	}

	public void goToProductScreen(ProductResponse[] mProductResponse){

		Intent intent = new Intent(this, SerialListActivity.class);
		ArrayList<ProductResponse> mProductList = new ArrayList<>();
		// The array is copied into an ArrayList because the intent extra needs an ArrayList of
		// parcelables.
		mProductList.addAll(Arrays.asList(mProductResponse));
		intent.putParcelableArrayListExtra("serial", mProductList);
		startActivity(intent);
		// finish takes the launch screen off the back stack, so pressing back from the list does
		// not return to it.
		finish();
	}


}
