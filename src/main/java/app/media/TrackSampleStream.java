/*
 * Exposes one track of a StreamingMediaPeriod as a sample source, passing every read, skip,
 * readiness check and error check to the period's sample queue at trackIndex. While the period
 * suppresses reads, reads return -3, skips return 0 and the track is not ready. When a read or
 * skip yields nothing, the period is asked to retry any deferred work for the track.
 */
package app.media;

import com.google.android.gms.internal.measurement.l3_2;

import decoder.SampleBuffer;
import drm.DrmError;
import drm.DrmSessionHandle;
import upstream.LoadController;
import upstream.LoadTask;

import java.io.IOException;

public final class TrackSampleStream implements SampleSource {
    public final StreamingMediaPeriod parent;
    public final int trackIndex;

    public TrackSampleStream(StreamingMediaPeriod period, int i) {
        this.parent = period;
        this.trackIndex = i;
    }

    @Override
    public final int readData(l3_2 formatHolder, SampleBuffer buffer, int i) {
        StreamingMediaPeriod period = this.parent;
        int index = this.trackIndex;
        int result;
        if (!period.isReadSuppressed()) {
            period.notifyFormatIfNeeded(index);
            result = period.sampleQueues[index].read(formatHolder, buffer, i, period.loadingFinished);
            // A result of -3 means nothing was read, which is what prompts the retry of deferred
            // work.
            if (result == -3) {
                period.retryIfDeferred(index);
            }
        } else {
            result = -3;
        }
        return result;
    }

    @Override
    public final int skipData(long j) {
        StreamingMediaPeriod period = this.parent;
        int i = this.trackIndex;
        int skipCount;
        if (!period.isReadSuppressed()) {
            period.notifyFormatIfNeeded(i);
            TrackQueue queue = period.sampleQueues[i];
            skipCount = queue.getSkipCount(j, period.loadingFinished);
            queue.skip(skipCount);
            if (skipCount == 0) {
                period.retryIfDeferred(i);
            }
        } else {
            skipCount = 0;
        }
        return skipCount;
    }

    /**
     * Rethrows in a fixed order: a failed DRM session first, then the loader's fatal error, then
     * the current task's error once its count passes the retry limit.
     */
    @Override
    public final void maybeThrowError() throws IOException {
        StreamingMediaPeriod period = this.parent;
        TrackQueue queue = period.sampleQueues[this.trackIndex];
        DrmSessionHandle session = queue.drmSession;
        // State 1 marks a failed DRM session
        if (session != null && session.getState() == 1) {
            DrmError error = queue.drmSession.getError();
            throw error;
        }
        int minRetryCount = period.errorPolicy.getMinRetryCount(period.dataType);
        LoadController loader = period.loader;
        IOException fatalError = loader.fatalError;
        if (fatalError != null) {
            throw fatalError;
        }
        LoadTask task = loader.currentTask;
        if (task != null) {
            // Integer.MIN_VALUE from the policy means the task's own default applies. For example,
            // a limit of 3 throws when errorCount reaches 4 but not at 3.
            int retryLimit = minRetryCount == Integer.MIN_VALUE ? task.defaultMinRetryCount : minRetryCount;
            IOException currentError = task.currentError;
            if (currentError != null && task.errorCount > retryLimit) {
                throw currentError;
            }
        }
    }

    @Override
    public final boolean isReady() {
        StreamingMediaPeriod period = this.parent;
        return !period.isReadSuppressed() && period.sampleQueues[this.trackIndex].isReady(period.loadingFinished);
    }
}
