/*
 * Writes a request body whose length was declared up front. bytesRemaining counts down with each
 * write, which may never exceed it, and close() fails if any bytes are still owed. A complete
 * close detaches the timeout and sets the codec state to 3.
 */
package app.http.body;

import java.net.ProtocolException;

import net.HttpStreamCodec;

import stream.BufferedByteSink;
import stream.ByteSink;
import stream.DelegatingTimeout;
import stream.IoTimeout;
import stream.SegmentBuffer;

public final class FixedLengthSink implements ByteSink {
	public final HttpStreamCodec connection;
	public final DelegatingTimeout forwardingTimeout;
	public boolean closed;
	public long bytesRemaining;

	public FixedLengthSink(HttpStreamCodec connection, long bytesRemaining) {
		this.connection = connection;
		forwardingTimeout = new DelegatingTimeout(((BufferedByteSink) connection.sink).timeout());
		this.bytesRemaining = bytesRemaining;
	}

	@Override public final IoTimeout timeout() {
		return forwardingTimeout;
	}

	@Override
	public final void write(SegmentBuffer source, long byteCount) {
		if (closed) throw new IllegalStateException("closed");
		long size = source.size;
		// byteCount, read from offset 0, must fit in the source buffer.
		if (byteCount < 0 || size < 0 || size < byteCount) {
			throw new ArrayIndexOutOfBoundsException();
		}
		// Example: with 10 declared, writing 6 leaves 4, so a following write of 5 throws
		// "expected 4 bytes but received 5" and writes nothing.
		if (byteCount > bytesRemaining) {
			throw AbstractSource.sneakyThrow(new ProtocolException("expected " + bytesRemaining
					+ " bytes but received " + byteCount));
		}

		((BufferedByteSink) connection.sink).write(source, byteCount);
		bytesRemaining -= byteCount;
	}

	@Override public final void flush() {
		if (closed) return;
		((BufferedByteSink) connection.sink).flush();
	}

	@Override public final void close() {
		if (closed) return;
		// closed is set before the length check, so after a short body throws, a repeated close
		// returns at once.
		closed = true;
		if (bytesRemaining > 0) throw AbstractSource.sneakyThrow(new ProtocolException("unexpected end of stream"));

		DelegatingTimeout delegate = forwardingTimeout;
		IoTimeout originalDelegate = delegate.delegate;
		delegate.delegate = IoTimeout.NONE;
		originalDelegate.clearDeadline();
		originalDelegate.clearTimeout();

		this.connection.state = 3;
	}
}
