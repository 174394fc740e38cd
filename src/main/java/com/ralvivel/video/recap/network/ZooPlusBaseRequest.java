/*
 * Gives the scraping requests one shared path: Volley decodes the page bytes off the main thread,
 * the subclass's parseResponse turns the text into a result, and deliverResponse passes that
 * result to the listener on the main thread. Method, address and headers all come from a Settings.
 */
package com.ralvivel.video.recap.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every scraping request: it sends the Settings' method, address and headers, hands the
 * page text to parseResponse and gives its result, null included, to the listener.
 */
public abstract class ZooPlusBaseRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    private final Map<String, String> mHeaders;

    public ZooPlusBaseRequest(Settings settings, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(settings.method, settings.url, errorListener);
        mListener = listener;
        // The request keeps the Settings' own header map, so headers added to that Settings later
        // still go out with it.
        mHeaders = settings.headers;
    }

    public abstract T parseResponse(String response) throws VolleyError;

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Without a charset in Content-Type, parseCharset falls back to Volley's default
            // charset.
            String page = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(parseResponse(page), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A charset name the JVM does not know reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        } catch (VolleyError e) {
            // A subclass rejects a page by throwing VolleyError, which then reaches the error
            // listener instead of the listener.
            return Response.error(e);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * The method, address and headers of one request.
     */
    public static class Settings {
        private final int method;
        private final String url;
        private final Map<String, String> headers = new HashMap<>();

        public Settings(int method, String url) {
            this.method = method;
            this.url = url;
        }

        public void setHeader(String name, String value) {
            headers.put(name, value);
        }
    }
}
