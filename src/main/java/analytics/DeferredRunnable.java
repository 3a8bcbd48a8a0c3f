/*
 * Holds a target, three untyped arguments and a time, and performs one of three screen or event
 * actions when run. Kind 0 updates the measurement engine's current screen key and ScreenInfo.
 * Kind 1 forwards to EventRecorder.record. Any other kind builds a screen_view event and passes it
 * to ScreenTracker.onScreenChanged. The types of target, first, second and third depend on kind,
 * so the creator must match them or the casts throw ClassCastException.
 */
package analytics;

import android.os.Bundle;

public final class DeferredRunnable implements Runnable {

    /**
     * Only 0 and 1 are matched explicitly; every other value takes the default screen_view branch.
     */
    public final int kind;

    public final Object target;

    public final Object first;

    public final Object second;

    public final Object third;

    public final long time;

    public DeferredRunnable(Object target, Object first, Object second, Object third, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object third = this.third;
        int kind = this.kind;
        Object target = this.target;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    String name = (String) first;
                    // A null name clears the current screen only when no key is set or the key
                    // matches. This keeps a clear request for one key from discarding a screen
                    // recorded under another key.
                    if (name == null) {
                        MeasurementEngine engine = ((MeasurementServiceStub) target).engine;
                        String key = (String) second;
                        // Both kind 0 paths read and write engine screen fields, so they require
                        // the engine's worker thread.
                        engine.getScheduler().checkOnWorkerThread();
                        String currentKey = engine.currentScreenKey;
                        if (currentKey == null || currentKey.equals(key)) {
                            engine.currentScreenKey = key;
                            engine.currentScreen = null;
                        }
                    } else {
                        // A non-null name always replaces both the key and the screen, whatever
                        // key was current.
                        ScreenInfo screen = new ScreenInfo((String) third, name, this.time);
                        MeasurementEngine engine = ((MeasurementServiceStub) target).engine;
                        String key = (String) second;
                        engine.getScheduler().checkOnWorkerThread();
                        String currentKey = engine.currentScreenKey;
                        if (currentKey != null) {
                            currentKey.equals(key);
                        }
                        engine.currentScreenKey = key;
                        engine.currentScreen = screen;
                    }
                    return;
                }
            case 1:
                {
                    EventRecorder recorder = (EventRecorder) target;
                    String name = (String) first;
                    String origin = (String) second;
                    recorder.record(this.time, third, name, origin);
                    return;
                }
            default:
                {
                    ScreenTracker tracker = (ScreenTracker) target;
                    Bundle bundle = (Bundle) first;
                    ScreenInfo screen = (ScreenInfo) second;
                    ScreenInfo previousScreen = (ScreenInfo) third;
                    long time = this.time;
                    // The screen name and class are removed from the bundle, so the screen_view
                    // event is built without them as parameters.
                    bundle.remove("screen_name");
                    bundle.remove("screen_class");
                    EventUtils utils = ((MeasurementRuntime) tracker.runtime).utils;
                    MeasurementRuntime.checkInitialized(utils);
                    tracker.onScreenChanged(screen, previousScreen, time, true, utils.buildEvent("screen_view", bundle, null, false));
                    return;
                }
        }
    }
}
