/*
 * Replays a byte array as an InputStream, so a decoded response body can be handed back to
 * callers.
 */
package com.syleren.android.client.util;

import java.io.IOException;
import java.io.InputStream;

class BodyStream extends InputStream {

	final DecodedHttpResponse owner;
	private int position = 0;
	private byte[] bytes;

	BodyStream(DecodedHttpResponse owner, byte[] bs) {
		this.owner = owner;
		this.bytes = (bs == null ? new byte[0] : bs);
	}

	@Override
	public int read() throws IOException {
		// Masking with 0xFF keeps bytes above 127 from reading as negative values, which callers
		// would take as end of stream.
		return this.position == this.bytes.length ? -1 : this.bytes[this.position++] & 0xFF;
	}

}
