/*
 * The application object named in the manifest. Every screen of both apps reaches it through
 * getInstance() and queues its Volley requests on its one request queue.
 */
package com.ralvivel.video.recap;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

	private static AppController mInstance;

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * The queue is made on the first request, and the tag marks the request in that queue.
	 */
	public <T> void addToRequestQueue(Request<T> request, String tag) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		request.setTag(tag);
		mRequestQueue.add(request);
	}
}
