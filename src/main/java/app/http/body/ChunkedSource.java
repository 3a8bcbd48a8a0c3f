/*
 * Reads a chunked response body. Before each chunk it parses a hex size line, then hands out at
 * most that many bytes per read. A zero-size chunk ends the body: the trailer headers are read and
 * passed to the client's cookie jar with the URL, and the stream completes with its socket kept
 * open.
 */
package app.http.body;

import http.HeaderUtil;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import net.HttpStreamCodec;

import stream.BufferedByteSource;
import stream.SegmentBuffer;

import util.StreamUtil;

import web.CookieStore;
import web.HeaderList;
import web.WebClient;
import web.WebUrl;

/**
 * An HTTP body with alternating chunk sizes and chunk bodies.
 */
public final class ChunkedSource extends AbstractSource {
	public final HttpStreamCodec connection2;
	public final WebUrl url;
	/**
	 * -1 means no chunk header has been read yet; 0 means the current chunk is used up and the
	 * next header is due.
	 */
	public long bytesRemaining = -1;
	public boolean hasMoreChunks = true;

	public ChunkedSource(HttpStreamCodec connection, WebUrl url) {
		super(connection);
		connection2 = connection;
		this.url = url;
	}

	@Override public final long read(SegmentBuffer sink, long byteCount) {
		if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
		if (closed) throw new IllegalStateException("closed");
		if (!hasMoreChunks) return -1;

		if (bytesRemaining == 0 || bytesRemaining == -1) {
			HttpStreamCodec conn = connection2;
			if (bytesRemaining != -1) {
				((BufferedByteSource) conn.source).readLineStrict(); // Read the CRLF after the chunk.
			}
			try {
				bytesRemaining = ((BufferedByteSource) conn.source).readHexLong();
				String extensions = ((BufferedByteSource) conn.source).readLineStrict().trim();
				// A negative size, or text after the size that does not start with ";", is a
				// protocol error. A size line "1a;name=v" gives 26 bytes and is accepted.
				if (bytesRemaining < 0 || (!extensions.isEmpty() && !extensions.startsWith(";"))) {
					throw sneakyThrow(new ProtocolException("expected chunk size and optional extensions"
							+ " but was \"" + bytesRemaining + extensions + "\""));
				}
			} catch (NumberFormatException e) {
				// A malformed hex size from readHexLong surfaces as a ProtocolException.
				throw sneakyThrow(new ProtocolException(e.getMessage()));
			}

			// The last chunk has size 0. Its trailers must be consumed here so the connection is
			// positioned after the body.
			if (bytesRemaining == 0) {
				hasMoreChunks = false;
				CookieStore cookieJar = ((WebClient) conn.client).cookieJar;
				HeaderList responseHeaders = conn.readHeaders();
				HeaderUtil.receiveHeaders(cookieJar, url, responseHeaders);
				responseBodyComplete(null, true);
			}
			if (!hasMoreChunks) {
				return -1;
			}
		}

		// A read never crosses the chunk boundary: with 26 bytes left and byteCount 8192, at most
		// 26 are read.
		long read = super.read(sink, Math.min(byteCount, bytesRemaining));
		if (read == -1) {
			ProtocolException e = new ProtocolException("unexpected end of stream");
			responseBodyComplete(e, false);
			throw sneakyThrow(e);
		}
		bytesRemaining -= read;
		return read;
	}

	@Override
	public final void close() {
		if (closed) {
			return;
		}

		if (hasMoreChunks) {
			boolean success = false;
			try {
				// Closing early tries to drain the rest within 100 ms. If that fails or throws
				// IOException, the stream completes with keepSocketOpen false, so the connection
				// is not reused.
				success = StreamUtil.discard(this, 100, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				// An IOException while discarding counts as a failed discard.
				if (!(e instanceof IOException)) throw sneakyThrow(e);
			}

			if (!success) {
				responseBodyComplete(null, false);
			}
		}

		closed = true;
	}
}
