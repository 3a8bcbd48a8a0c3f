/*
 * Wraps a LogSessionIdHolder, which is null when built with no arguments. The no-argument
 * constructor is for SDK levels below 31, and checkState throws otherwise. The static block builds
 * one such holder on older SDKs and otherwise reads LogSessionIdHolder.noneSessionId; it stores
 * neither.
 */
package app.analytics2;

import android.media.metrics.LogSessionId;

import androidx.media3.common.util.Assertions;

import androidx.media3.common.util.Util;

public final class MetricsSessionHolder {
  public final LogSessionIdHolder sessionHolder;

  static {
    if (Util.SDK_INT < 31) {
      new MetricsSessionHolder();
    } else {
      var none = LogSessionIdHolder.noneSessionId;
    }
  }

  public MetricsSessionHolder() {
    this((LogSessionIdHolder) null);
    Assertions.checkState(Util.SDK_INT < 31);
  }

  public MetricsSessionHolder(LogSessionId sessionId) {
    this(new LogSessionIdHolder(sessionId));
  }

  public MetricsSessionHolder(LogSessionIdHolder sessionHolder) {
    this.sessionHolder = sessionHolder;
  }
}
