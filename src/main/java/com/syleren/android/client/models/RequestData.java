/*
 * A Volley request that parses the response body as JSON with Gson into an instance of the given
 * class and hands the result to the listener. Volley calls parseNetworkResponse on a worker
 * thread, then calls deliverResponse with the parsed object on success. A parse failure becomes a
 * ParseError, which Volley passes to the error listener instead.
 */
package com.syleren.android.client.models;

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

public class RequestData<T>  extends Request<T> {
    private final Gson gson = new Gson();
    /**
     * Gson uses this class to pick the type to build, so T and clazz must describe the same type.
     */
    private final Class<T> clazz;
    /**
     * Sent with the request by getHeaders; when null, Volley's default headers are what get
     * sent.
     */
    private final Map<String,String> headers;
    private final Response.Listener<T> mListener;
    public RequestData(int method,String url,Class<T> clazz,Map<String, String> headers,
                   Response.Listener<T> listener, Response.ErrorListener errorListener){
        super(method,url,errorListener);
        this.clazz=clazz;
        this.headers = headers;
        this.mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this only after a successful parse; mListener must be non-null or this
        // throws.
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset named in the Content-Type header; Volley's
            // parseCharset falls back to ISO-8859-1 when none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // parseCacheHeaders turns the response headers into the cache entry that Volley stores
            // alongside the parsed result.
            return Response
                    .success(gson.fromJson(jsonString, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name ends up here and is reported as a ParseError rather than
            // thrown.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
