package androidx.activity;

import com.tcc.android.common.TCCApplication;

import app.ui.BillingConnector;

/**
 * The app's cases of a runnable merged by the shrinker (androidx.activity.e_2 holds the library's
 * cases); its kind selects the case.
 * - 27 (TCCApplication): restarts the billing connection.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 27: {
                final TCCApplication app = (TCCApplication) this.target;
                if (app.billingClient != null) {
                    app.billingClient.startConnection(new BillingConnector(app));
                }
                break;
            }
            default:
                break;
        }
    }
}
