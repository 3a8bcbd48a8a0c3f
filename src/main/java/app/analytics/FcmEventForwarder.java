/*
 * Filters events that come from the "fcm" origin and passes the ones that clear the filters on to
 * the measurement service. logEvent drops every event while that origin is blocked. It then drops
 * an event whose name is blocked or whose bundle holds any blocked parameter key. A "_cmp" event
 * is checked again and tagged with a "_cis" value. A passing event goes as one task to the client
 * held in the wrapped service.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.f1_2;

import connector.EventRules;
import consent.Checks;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class FcmEventForwarder implements MeasurementBridge
{

	public static volatile FcmEventForwarder instance;

	public FcmEventForwarder( z_2 measurementService ) {
		Checks.notNull(measurementService);
		this.measurementService = measurementService;
		new ConcurrentHashMap<>();
	}


	public final z_2 measurementService;


	public final void logEvent(Bundle bundle, String s ) {
		if ( EventRules.BLOCKED_ORIGINS.contains("fcm") )
			return;

		// The event itself and every parameter key must pass the filters
		{
			boolean result = true;
			if (!EventRules.BLOCKED_EVENTS.contains(s)){
				Iterator iterator = EventRules.BLOCKED_PARAMS.iterator();
				while (iterator.hasNext()) {
					if (bundle.containsKey((String) iterator.next())) {
						result = false;
						break;
					}
				}
			} else result = false;
			if (result != true)
				return;
		}

		boolean flag = true;
		// For "_cmp" the origin and parameter checks run a second time. A passing bundle is
		// changed in place, since "_cis" is put into the caller's own bundle.
		if ("_cmp".equals(s)){
			if (EventRules.BLOCKED_ORIGINS.contains("fcm"))
				flag = false;
			else {
				Iterator iterator = EventRules.BLOCKED_PARAMS.iterator();
				while (iterator.hasNext()) {
					if (bundle.containsKey((String) iterator.next())) {
						flag = false;
						break;
					}
				}
				if (flag)
					bundle.putString("_cis", "fcm_integration");
			}

			if (flag != true)
				return;
		}

		// The wrapped service's field is cast to the client. The event's origin, name and bundle
		// are packed into one task object and handed to that client's b method.
		f1_2 measurementService = (f1_2) this.measurementService.a_3;
		measurementService.b( new a1_2( measurementService, "fcm", s, bundle, true ) );
	}


}
