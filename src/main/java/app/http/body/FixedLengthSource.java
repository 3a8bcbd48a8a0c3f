/*
 * Reads a response body of a known length. Each read is capped at the bytes still owed. When the
 * count reaches zero, the stream completes with the socket kept open. An early end of stream
 * raises ProtocolException and completes it with the socket not kept.
 */
package app.http.body;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import net.HttpStreamCodec;

import stream.SegmentBuffer;

import util.StreamUtil;

/** An HTTP body with a fixed length specified in advance. */
public final class FixedLengthSource extends AbstractSource {
  public long bytesRemaining;

  public FixedLengthSource(HttpStreamCodec connection, long length) {
    super(connection);
    bytesRemaining = length;

    // A zero-length body is complete before any read, so the first read returns -1.
    if (bytesRemaining == 0) {
      responseBodyComplete(null, true);
    }
  }

  @Override public final long read(SegmentBuffer sink, long byteCount) {
    if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
    if (closed) throw new IllegalStateException("closed");
    if (bytesRemaining == 0) return -1;

    long read = super.read(sink, Math.min(bytesRemaining, byteCount));
    if (read == -1) {
      ProtocolException protocolException = new ProtocolException("unexpected end of stream");
      responseBodyComplete(protocolException, false);
      throw sneakyThrow(protocolException);
    }

    bytesRemaining -= read;
    // Example: for length 10, read(sink, 8192) asks for at most 10. Once all 10 have arrived the
    // stream completes here, and the next read returns -1.
    if (bytesRemaining == 0) {
      responseBodyComplete(null, true);
    }
    return read;
  }

  @Override public final void close() {
    if (closed) {
      return;
    }

    if (bytesRemaining != 0) {
      boolean success = false;
      try {
        // Bytes still owed are drained within 100 ms. A failed or IOException-ending drain
        // completes the stream with keepSocketOpen false.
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
