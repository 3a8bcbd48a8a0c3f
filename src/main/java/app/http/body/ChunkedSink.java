/*
 * Writes a request body in chunked transfer encoding. Each write emits the byte count in hex,
 * CRLF, the bytes and CRLF: 26 bytes go out as "1a\r\n", the data, then "\r\n". close() writes the
 * final zero-size chunk, detaches the timeout and sets the codec state to 3.
 */
package app.http.body;

import net.HttpStreamCodec;

import stream.BufferedByteSink;
import stream.ByteSink;
import stream.DelegatingTimeout;
import stream.IoTimeout;
import stream.SegmentBuffer;

public final class ChunkedSink implements ByteSink {
	public final HttpStreamCodec connection;
	public final DelegatingTimeout forwardingTimeout;
	public boolean closed;

	public ChunkedSink(HttpStreamCodec connection) {
		this.connection = connection;
		forwardingTimeout = new DelegatingTimeout(((BufferedByteSink) connection.sink).timeout());
	}

	@Override public final IoTimeout timeout() {
		return forwardingTimeout;
	}

	@Override public final void write(SegmentBuffer source, long byteCount) {
		if (closed) throw new IllegalStateException("closed");
		// A zero-length write is skipped, because a chunk of size 0 would end the body early.
		if (byteCount == 0) return;

		HttpStreamCodec connection = this.connection;
		((BufferedByteSink) connection.sink).writeHexLong(byteCount);
		((BufferedByteSink) connection.sink).writeString("\r\n");
		((BufferedByteSink) connection.sink).write(source, byteCount);
		((BufferedByteSink) connection.sink).writeString("\r\n");
	}

	@Override public final synchronized void flush() {
		if (closed) return;
		((BufferedByteSink) connection.sink).flush();
	}

	@Override public final synchronized void close() {
		if (closed) {
			return;
		}
		// closed is set first, so a repeated close writes no second terminator.
		closed = true;
		((BufferedByteSink) connection.sink).writeString("0\r\n\r\n");

		DelegatingTimeout forwardingTimeout = this.forwardingTimeout;
		IoTimeout delegate = forwardingTimeout.delegate;
		forwardingTimeout.delegate = IoTimeout.NONE;
		delegate.clearDeadline();
		delegate.clearTimeout();

		this.connection.state = 3;
	}
}
