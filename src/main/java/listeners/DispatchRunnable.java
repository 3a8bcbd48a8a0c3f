/*
 * Runnable that calls one of two static methods of w1_2 with the stored target and callback,
 * picked by the int given at construction.
 */
package listeners;

import com.ogury.ed.internal.w1_2;

import callback.Callback;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final w1_2 target;
    public final Callback callback;

    public DispatchRunnable(w1_2 target, Callback callback, int i) {
        this.type = i;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only 0 selects b; every other value, negative ones included, falls through to a.
        switch (this.type) {
            case 0:
                w1_2.b(this.target, this.callback);
                return;
            default:
                w1_2.a(this.target, this.callback);
                return;
        }
    }
}
