package app.analytics2;

import android.media.metrics.LogSessionId;

import checks.Assertions;

import util.Compat;

/**
 * Below API 31 the holder wraps null. From API 31 on, it wraps a LogSessionId.
 */
public final class MetricsSessionHolder {
  public final LogSessionIdHolder sessionHolder;

  static {
    if (Compat.apiLevel < 31) {
      new MetricsSessionHolder();
    } else {
      var none = LogSessionIdHolder.noneSessionId;
    }
  }

  public MetricsSessionHolder() {
    this((LogSessionIdHolder) null);
    // The no-argument form is allowed only below API 31, and checkState enforces that.
    Assertions.checkState(Compat.apiLevel < 31);
  }

  public MetricsSessionHolder(LogSessionId sessionId) {
    this(new LogSessionIdHolder(sessionId));
  }

  public MetricsSessionHolder(LogSessionIdHolder sessionHolder) {
    this.sessionHolder = sessionHolder;
  }
}
