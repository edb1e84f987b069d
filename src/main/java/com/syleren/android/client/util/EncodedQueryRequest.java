/*
 * Wraps a Spring HttpRequest so its URI carries each query value encrypted and then URL-encoded.
 * Keys, headers and method pass through unchanged.
 */
package com.syleren.android.client.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;

public class EncodedQueryRequest implements HttpRequest {
	HttpRequest delegate;
	
	public EncodedQueryRequest(HttpRequest delegate){
		this.delegate = delegate;
	}
	
	public String encodeQuery(String query){
		String encodedQuery = "";
		if (query != null){
			// For "a=1&b" the result is "?a=" plus the encoded 1, then "&b=" plus the encoded
			// empty value. Only the text between the first and second "=" is kept, and a value
			// whose encryption throws is left empty. A null query yields "", so no "?" is added.
			String[] parameters = query.split("&");
			for (int i = 0; i < parameters.length; i++){
				String[] keyValue = parameters[i].split("=");
				if (i == 0)
					encodedQuery += "?";
				else
					encodedQuery += "&";
				encodedQuery += keyValue[0] + "=";
				String value = "";
				if (keyValue.length > 1)
					value = keyValue[1];
				String encodedValue = "";
				try {
					encodedValue = CryptoUtils.encrypt(CryptoUtils.inCooldown, value);
					encodedValue = URLEncoder.encode(encodedValue, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				encodedQuery += encodedValue;
			}
		}
		return encodedQuery;
	}
	
	@Override
	public HttpHeaders getHeaders() {
		return this.delegate.getHeaders();
	}

	@Override
	public HttpMethod getMethod() {
		return this.delegate.getMethod();
	}

	@Override
	public URI getURI() {		
		URI uri = this.delegate.getURI();
		String path = uri.getPath();
		String query = uri.getQuery();

		query = encodeQuery(query);
		// Only the scheme, the host, the port when set, the path and the rewritten query are kept.
		// A string that is not a valid URI makes this return null.
		String newUriStr = (uri.getPort() != -1? 
				uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + path + query: 
				uri.getScheme() + "://" + uri.getHost() + path + query);
		
		URI newUri = null;
		try {
			newUri = new URI(newUriStr);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return newUri;
	}

}
