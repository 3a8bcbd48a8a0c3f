/*
 * When a tracked call's task completes, builds one telemetry record for it and posts it to the
 * LiveData handler as message 18. onComplete confirms that reporting is on, finds the
 * ApiClientHolder for the stored ConnectionKey and takes limits from config or from defaults. It
 * then maps the task outcome to status and error codes and adds timing when tracked.
 * findTelemetryConfig decides whether the service's own telemetry configuration admits a request
 * type.
 */
package app.client;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.f_2;
import com.google.android.gms.common.internal.h_2;
import com.google.android.gms.common.internal.n_2;
import com.google.android.gms.common.internal.p_2;
import com.google.android.gms.common.internal.q_2;

public final class TelemetryReporter implements tasks.CompletionListener {
    /**
     * Despite its name, this value is subtracted from SystemClock.elapsedRealtime(), so it acts as
     * the elapsed-clock start in milliseconds.
     */
    public final long timeout;
    public int requestCode;
    public Object clientRef;
    public Object keyRef;
    /**
     * Paired with System.currentTimeMillis() as a wall-clock start; 0 or less turns duration
     * tracking off.
     */
    public long startTime;

    public TelemetryReporter(LiveData a, int code, ConnectionKey key, long b, long c) {
        this.clientRef = a;
        this.requestCode = code;
        this.keyRef = key;
        this.startTime = b;
        this.timeout = c;
    }

    /**
     * Returns the configuration only when its b flag is true, requestType passes list d or f, and
     * the holder's invocationsLogged is still below e; otherwise returns null.
     */
    public static h_2 findTelemetryConfig(ApiClientHolder client, f_2 service, int requestType) {
        h_2 telemetryConfiguration = service.getTelemetryConfiguration();
        if (telemetryConfiguration == null || !telemetryConfiguration.b) {
            return null;
        }
        int[] requests = telemetryConfiguration.d;
        int i;
        // A present d is an allow list, so type 7 against {1, 2} finishes the loop with i equal to
        // the length and gives null; f is a deny list read only when d is null.
        if (requests != null) {
            for (i = 0; i < requests.length; i++) {
                if (requests[i] == requestType) {
                    break;
                }
            }
            if (i == requests.length) {
                return null;
            }
        } else {
            int[] requestsNot = telemetryConfiguration.f;
            if (requestsNot != null) {
                for (i = 0; i < requestsNot.length; i++) {
                    if (requestsNot[i] == requestType) {
                        break;
                    }
                }
                if (i != requestsNot.length) {
                    return null;
                }
            }
        }
        if (client.invocationsLogged >= telemetryConfiguration.e) {
            return null;
        }
        return telemetryConfiguration;
    }

    @Override
    public final void onComplete(tasks.PendingTask task) {
        int maxReportingInterval;
        int batchSize;
        int autoConnectFlags;

        LiveData liveData = (LiveData) this.clientRef;
        // Nothing is sent when reporting is off, config exists with b false, no holder exists for
        // the key, or the holder's client is null, since instanceof is false for null.
        if (liveData.shouldReportTelemetry()) {
            q_2 config = p_2.a().a;
            if (config == null || config.b) {
                LiveData liveData2 = (LiveData) this.clientRef;
                ConnectionKey key = (ConnectionKey) this.keyRef;
                ApiClientHolder client = (ApiClientHolder) liveData2.clients.get(key);
                if (client != null) {
                    f_2 service = client.client;
                    if (service instanceof f_2) {
                        long startTime = this.startTime;
                        boolean trackDuration = startTime > 0;
                        int gCoreServiceId = service.getGCoreServiceId();
                        // With a config, duration tracking also needs config.c, and the limits
                        // come from its a, d and e.
                        if (config != null) {
                            trackDuration &= config.c;
                            autoConnectFlags = config.a;
                            maxReportingInterval = config.d;
                            batchSize = config.e;
                            // A service that has connection info and is not connecting must admit
                            // the request through findTelemetryConfig or no record is sent; its c
                            // and e then replace the duration decision and the batch size.
                            if (service.hasConnectionInfo()) {
                                if (!service.isConnecting()) {
                                    h_2 telemetry = findTelemetryConfig(client, service, this.requestCode);
                                    if (telemetry != null) {
                                        trackDuration = telemetry.c && this.startTime > 0;
                                        batchSize = telemetry.e;
                                    } else {
                                        return;
                                    }
                                }
                            }
                        } else {
                            // Without a config the defaults are flags 0, interval 5000 and batch
                            // size 100.
                            autoConnectFlags = 0;
                            maxReportingInterval = 5000;
                            batchSize = 100;
                        }
                        int statusCode;
                        int errorCode;
                        // Success maps to 0 and 0, cancellation to 100 and -1, a StatusException
                        // to its status.a with its ConnectionOutcome's errorCode or -1, and any
                        // other exception to 101 and -1.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                            errorCode = 0;
                        } else if (task.canceled) {
                            statusCode = 100;
                            errorCode = -1;
                        } else {
                            Exception failure = task.getException();
                            if (failure instanceof api.StatusException) {
                                Status status = ((api.StatusException) failure).status;
                                int code = status.a;
                                connection.ConnectionOutcome connectionResult = status.d;
                                if (connectionResult == null) {
                                    statusCode = code;
                                    errorCode = -1;
                                } else {
                                    statusCode = code;
                                    errorCode = connectionResult.errorCode;
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        }
                        long startMillis;
                        long currentTimeMillis;
                        long elapsedRealtime;
                        // Example: startTime 1000 and an elapsed-clock start 200 ms ago give start
                        // 1000, the current wall time and duration 200; untracked records hold 0,
                        // 0 and -1.
                        if (trackDuration) {
                            startMillis = this.startTime;
                            currentTimeMillis = System.currentTimeMillis();
                            elapsedRealtime = (int) (SystemClock.elapsedRealtime() - this.timeout);
                        } else {
                            startMillis = 0;
                            currentTimeMillis = 0;
                            elapsedRealtime = -1;
                        }
                        n_2 telemetryInformation = new n_2(
                                this.requestCode, statusCode, errorCode, startMillis, currentTimeMillis,
                                null, null, gCoreServiceId, (int) elapsedRealtime);
                        Handler handler = liveData2.handler;
                        // The record and limits travel in a TelemetryMessage, so the send happens
                        // on the LiveData handler's looper.
                        handler.sendMessage(handler.obtainMessage(18,
                                new TelemetryMessage(telemetryInformation, autoConnectFlags, maxReportingInterval, batchSize)));
                    }
                }
            }
        }
    }
}
