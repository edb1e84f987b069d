/*
 * Volley request that turns the response body into an instance of a given class with Gson. Volley
 * calls parseNetworkResponse on a worker thread, then deliverResponse passes the parsed object to
 * the listener on the main thread. Failures become a ParseError and reach the error listener
 * handed to the superclass.
 */
package com.syleren.android.client.preferences.models;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * generic request networking Gson class
 *
 * @param <T> should be a model class
 */
public class RequestData<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> mListener;

    /**
     * headers is stored and returned from getHeaders, so it is sent with the request.
     */
    public RequestData(int method, String url, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset named in the Content-Type header, or Volley's
            // default when none is given.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Pairs the object with cache metadata from the response headers so that Volley can
            // cache the reply.
            return Response.success(
                    gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset and malformed JSON are reported in the same way, as a ParseError.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
