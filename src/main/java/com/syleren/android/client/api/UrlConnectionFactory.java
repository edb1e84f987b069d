package com.syleren.android.client.api;

import com.a.a.a.h;
import com.c.a.v;
import com.c.a.w;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * {@link h} backed by an OkHttp {@link v}.
 */
public class UrlConnectionFactory extends h {
    private final w client;

    /**
     * Create a new HttpStack with a default client.
     */
    public UrlConnectionFactory() {
        this(new v());
    }

    /**
     * Create a new HttpStack using {@code client} for communication.
     */
    public UrlConnectionFactory( v client) {
        if (client == null) throw new NullPointerException("client must not be null");
        this.client = new w(client);
    }

    @Override
    protected HttpURLConnection a(URL url) throws IOException {
        return client.a(url);
    }

}
