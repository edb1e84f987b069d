package com.syleren.android.client.api;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * {@link HurlStack} backed by an OkHttp {@link OkHttpClient}.
 */
public class UrlConnectionFactory extends HurlStack {
    private final OkUrlFactory client;

    /**
     * Create a new HttpStack with a default client.
     */
    public UrlConnectionFactory() {
        this(new OkHttpClient());
    }

    /**
     * Create a new HttpStack using {@code client} for communication.
     */
    public UrlConnectionFactory( OkHttpClient client) {
        // Checked here so a null fails at construction, not at the first request.
        if (client == null) throw new NullPointerException("client must not be null");
        this.client = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // HurlStack calls this for each request; opening through OkUrlFactory sends it over the
        // wrapped OkHttp client.
        return client.open(url);
    }

}
