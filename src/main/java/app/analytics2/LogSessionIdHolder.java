/*
 * Wraps an Android LogSessionId. The static block sets noneSessionId to 0 and reads
 * LOG_SESSION_ID_NONE without storing it.
 */
package app.analytics2;

import android.media.metrics.LogSessionId;

public final class LogSessionIdHolder {

  public static final int noneSessionId;

  static {
    noneSessionId = 0;
    var none = LogSessionId.LOG_SESSION_ID_NONE;
  }

  public final LogSessionId logSessionId;

  public LogSessionIdHolder(LogSessionId logSessionId) {
    this.logSessionId = logSessionId;
  }
}
