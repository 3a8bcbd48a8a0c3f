/*
 * Passes reads through to a BufferedSource while copying each chunk read into a BufferedSink, and
 * closes that sink when input ends. A failing read, or a close() whose ClosingUtil.discard call
 * does not return true, calls onFailure.a(). The shared closed flag makes these steps one-shot:
 * once it is set, neither read nor close repeats them.
 */
package app.source;

import androidx.emoji2.text.t;

import app.io.Buffer;
import app.io.BufferedSink;
import app.io.BufferedSource;
import app.io.RealBufferedSink;
import app.io.Source;
import app.io.Timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util.ClosingUtil;

public final class GuardedSource implements Source {
  public boolean closed;
  public final BufferedSource source;
  public final t onFailure;
  public final BufferedSink buffer;

  public GuardedSource(BufferedSource source, t onFailure, RealBufferedSink buffer) {
    this.source = source;
    this.onFailure = onFailure;
    this.buffer = buffer;
  }

  @Override public long read(Buffer sink, long byteCount) {
    try {
      long result;
      try {
        result = source.read(sink, byteCount);
      } catch (Exception e) {
        // read() declares no IOException, so it is caught as Exception and rethrown unchanged
        if (e instanceof IOException && !closed) {
          // Setting closed first keeps a later close() from calling onFailure.a() again.
          closed = true;
          onFailure.a();
        }
        throw e;
      }
      if (result == -1L) {
        // The copy sink is closed only if no earlier failure or close has set closed.
        if (!closed) {
          closed = true;
          buffer.close();
        }
        return -1L;
      }

      // The new bytes are the last result bytes of sink; e.g. size 15 after reading 5 gives offset
      // 10, copying bytes 10 to 14.
      sink.copyTo(buffer.buffer(), sink.size - result, result);
      buffer.emitCompleteSegments();
      return result;
    } catch (Throwable thrown) {
      // Checked exceptions pass through unwrapped even though read() declares none.
      throw sneakyThrow(thrown);
    }
  }

  @Override public Timeout timeout() {
    return source.timeout();
  }

  @Override public void close() throws IOException {
    if (!closed) {
      boolean success = false;
      try {
        // A false result, or an ignored IOException, leaves success false and triggers the failure
        // call.
        success = ClosingUtil.discard(this, 100, TimeUnit.MILLISECONDS);
      } catch (Exception e) {
        // only an IOException is ignored here
        if (!(e instanceof IOException)) {
          throw e;
        }
      }
      if (!success) {
        closed = true;
        onFailure.a();
      }
    }
    // The underlying source is closed on every path that reaches here, even when closed was
    // already set.
    source.close();
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
