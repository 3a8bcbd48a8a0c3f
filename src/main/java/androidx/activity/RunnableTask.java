package androidx.activity;

import app.ui.BillingConnector;

import com.tcc.android.common.TCCApplication;

/**
 * A runnable merged by the shrinker; its kind selects the role its caller constructs.
 * (Only the case the ads branch's build needs; the integrator owns this class.)
 * - kind 27 (TCCApplication): connects the billing client again.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object owner;

    public RunnableTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.kind == 27) {
            TCCApplication app = (TCCApplication) this.owner;
            if (app.billingClient != null) {
                app.billingClient.startConnection(new BillingConnector(app));
            }
        }
    }
}
