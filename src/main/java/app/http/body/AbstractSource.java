/*
 * Base for HTTP response-body sources that read from the codec's buffered source. The codec
 * source's timeout is wrapped in a delegating timeout, so it can be detached when the body ends.
 * Subclasses limit each read and call responseBodyComplete at end of body or on failure. That call
 * moves the codec from state 5 to 6 and reports the outcome to the stream allocation, if there is
 * one.
 */
package app.http.body;

import alloc.StreamAllocator;

import java.io.IOException;

import net.HttpStreamCodec;

import stream.BufferedByteSource;
import stream.ByteSource;
import stream.DelegatingTimeout;
import stream.IoTimeout;
import stream.SegmentBuffer;

public abstract class AbstractSource implements ByteSource {
	public final HttpStreamCodec connection;
	public final DelegatingTimeout forwardingTimeout;
	public boolean closed;
	/**
	 * Running total of bytes returned by read; end of stream (-1) and zero-length reads leave it
	 * unchanged.
	 */
	public long bytesRead;

	public AbstractSource(HttpStreamCodec connection) {
		this.connection = connection;
		forwardingTimeout = new DelegatingTimeout(((BufferedByteSource) connection.source).timeout());
		bytesRead = 0;
	}

	/**
	 * Detaches the timeout and reports the finished stream to its allocation. Does nothing when the
	 * stream is already finished (state 6).
	 */
	public final void responseBodyComplete(IOException e, boolean keepSocketOpen) {
		HttpStreamCodec connection = this.connection;
		// State 6 means the body was already completed, so repeated calls return quietly. Any
		// state other than 5 or 6 is an illegal call.
		if (connection.state == 6) return;
		if (connection.state != 5) throw new IllegalStateException("state: " + connection.state);

		DelegatingTimeout timeout = forwardingTimeout;
		IoTimeout delegate = timeout.delegate;
		// The delegate is swapped for NONE before its deadline and timeout are cleared, so later
		// timeout calls on this source no longer reach the old delegate.
		timeout.delegate = IoTimeout.NONE;
		delegate.clearDeadline();
		delegate.clearTimeout();

		connection.state = 6;
		StreamAllocator streamAllocation = (StreamAllocator) connection.allocation;
		if (streamAllocation != null) {
			// keepSocketOpen is inverted for the allocation: passing false here sends true. The
			// error, which may be null, is passed along.
			streamAllocation.streamFinished(!keepSocketOpen, connection, e);
		}
	}

	@Override
	public long read(SegmentBuffer sink, long byteCount) {
		try {
			long read = ((BufferedByteSource) connection.source).read(sink, byteCount);
			if (read > 0) bytesRead += read;
			return read;
		} catch (Exception e) {
			// The delegate may throw IOException without declaring it.
			if (e instanceof IOException) responseBodyComplete((IOException) e, false);
			// The caught exception is rethrown unchanged; an IOException first completes the
			// stream with keepSocketOpen false.
			throw sneakyThrow(e);
		}
	}

	@Override public final IoTimeout timeout() {
		return forwardingTimeout;
	}

	/** Rethrows any throwable, checked or not, without declaring it. */
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any throwable passes through as is. The
		// RuntimeException return type lets callers write "throw sneakyThrow(e)" so the compiler
		// sees the path end.
		throw (T) thrown;
	}
}
