/*
 * Reads a response body with no declared length until the underlying source returns -1, then
 * completes the stream with keepSocketOpen true.
 */
package app.http.body;

import stream.SegmentBuffer;

/** An HTTP body that is read until the underlying stream ends. */
public final class UnknownLengthSource extends AbstractSource {
  public boolean finished;

  @Override public final long read(SegmentBuffer sink, long byteCount) {
    if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
    if (closed) throw new IllegalStateException("closed");
    if (finished) return -1;

    long read = super.read(sink, byteCount);
    if (read == -1) {
      finished = true;
      responseBodyComplete(null, true);
      return -1;
    }
    return read;
  }

  @Override public final void close() {
    if (closed) return;
    // Closing before end of stream completes it with keepSocketOpen false, since the rest of the
    // body was never read.
    if (!finished) {
      responseBodyComplete(null, false);
    }
    closed = true;
  }

  protected UnknownLengthSource() {
    super(null);
  }
}
