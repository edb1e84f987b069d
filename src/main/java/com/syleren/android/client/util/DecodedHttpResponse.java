/*
 * Wraps a Spring ClientHttpResponse so callers see a body that is decrypted when it carries the
 * response marker and is served again as UTF-8 bytes from memory. Headers, status and close go to
 * the wrapped response.
 */
package com.syleren.android.client.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;

public class DecodedHttpResponse implements ClientHttpResponse {
	private ClientHttpResponse delegate;
	public String body;
	
	public DecodedHttpResponse(ClientHttpResponse delegate) throws IOException{
		// the whole body is read and decoded up front
		this.delegate = delegate;
		String responseString = readStream(delegate.getBody());
		
		responseString = decodeResponse(responseString);
		this.body = responseString;
	}
	
	public static String readStream(InputStream stream) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int read;
		// The whole stream is buffered before it is decoded as UTF-8, so characters that span
		// several bytes stay intact.
		while ((read = stream.read()) != -1){
			baos.write(read);
		}
		String responseString = baos.toString("UTF-8");
		
		return responseString;
	}
	
	public static String decodeResponse(String response){
		// Text after the marker is decrypted and text before it is dropped. Without the marker, or
		// if decryption throws, the input comes back unchanged.
		int start = response.indexOf("syleren_response:");
		
		if (start != -1){
			String sub = response.substring(start + "syleren_response:".length());
			try {
				response = CryptoUtils.decrypt(CryptoUtils.inCooldown, sub);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		return response;
	}

	public String getBodyText(){
		return this.body;
	}
	
	@Override
	public void close() {
		if (delegate != null)
			delegate.close();
	}

	@Override
	public InputStream getBody() throws IOException {
		// Each call makes a new stream over the stored body, so the body can be read more than
		// once.
		return new BodyStream(this, body.getBytes("UTF-8"));
	}

	@Override
	public HttpHeaders getHeaders() {
		return delegate.getHeaders();
	}

	@Override
	public int getRawStatusCode() throws IOException {
		return delegate.getRawStatusCode();
	}

	@Override
	public HttpStatus getStatusCode() throws IOException {
		return delegate.getStatusCode();
	}

	@Override
	public String getStatusText() throws IOException {
		return delegate.getStatusText();
	}
}
