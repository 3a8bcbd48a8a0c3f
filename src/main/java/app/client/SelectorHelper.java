/*
 * Several unrelated helpers share one class. kind picks the strategy in chooseModuleVersion, which
 * asks a ModuleVersionSource for local and remote versions and records them in a VersionSelection
 * whose selection is 1 for remote, -1 for local or 0 when nothing was found (kind 2 leaves it
 * unset then). The static methods check indices and poll a queue of TimeoutNode deadlines, and
 * getHandler returns the handler in MainThread.handler.
 */
package app.client;

import android.content.Context;
import android.os.Handler;

import text.StringJoiner;

// Module version selection helpers plus a few unrelated runtime utilities.
public final class SelectorHelper implements com.google.android.gms.common.internal.o_2, modules.VersionSelectionStrategy,
        support.HandlerSupplier, registry.RegistryComponent, codec.CodecComponent, flow.FlowComponent,
        flow.FlowOperator, stream.StreamComponent {
    public int kind;

    public SelectorHelper(int i) {
        this.kind = i;
    }

    // Only the first argument picks the kind; the second one is ignored.
    public SelectorHelper(int i, int selection) {
        // For example 28, 29 and 19 to 24 are kept, while 5 or 25 become 18.
        this(i == 28 ? 28 : i == 29 ? 29 : (i < 19 || i > 24) ? 18 : i);
    }

    public static void checkElementIndex(int index, int size) {
        // Element indices run from 0 to size-1, so for size 0 every index fails.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringJoiner.concat("index: ", index, ", size: ", size));
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // Position indices also allow size itself, so index 3 passes for size 3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringJoiner.concat("index: ", index, ", size: ", size));
        }
    }

    @Override
    public final Object a(api.ApiResult result) {
        return null;
    }

    @Override
    public final versions.VersionSelection chooseModuleVersion(Context context, String name,
            modules.ModuleVersionSource loader) {
        int i = this.kind;
        // Kind 2 tries the remote version with true first and reads the local version only when
        // that is 0; if both are 0, selection keeps its constructor value.
        if (i == 2) {
            versions.VersionSelection result = new versions.VersionSelection(2);
            int enableLocal = loader.getRemoteVersion(context, name, true);
            result.remoteVersion = enableLocal;
            if (enableLocal != 0) {
                result.selection = 1;
            } else {
                int disableLocal = loader.getLocalVersion(context, name);
                result.localVersion = disableLocal;
                if (disableLocal != 0) {
                    result.selection = -1;
                }
            }
            return result;
        }
        if (i != 3) {
            versions.VersionSelection result3 = new versions.VersionSelection(2);
            int local = loader.getLocalVersion(context, name);
            result3.localVersion = local;
            // Other kinds read the local version first, then ask for the remote one with false
            // when a local version exists and with true otherwise.
            int selection = local != 0 ? loader.getRemoteVersion(context, name, false)
                    : loader.getRemoteVersion(context, name, true);
            result3.remoteVersion = selection;
            int effective = result3.localVersion;
            if (effective != 0 || selection != 0) {
                // Kind 4 prefers the local version on a tie, the other kinds prefer the remote one.
                if (i == 4) {
                    // Example: local 5 and remote 5 give -1 under kind 4 but 1 otherwise; local 3
                    // and remote 7 give 1 in both.
                    result3.selection = effective < selection ? 1 : -1;
                } else {
                    result3.selection = selection >= effective ? 1 : -1;
                }
            } else {
                result3.selection = 0;
            }
            return result3;
        }
        // Kind 3 asks only for the remote version, with false.
        versions.VersionSelection result2 = new versions.VersionSelection(2);
        int selection2 = loader.getRemoteVersion(context, name, false);
        result2.remoteVersion = selection2;
        result2.selection = selection2 != 0 ? 1 : 0;
        return result2;
    }

    @Override
    public final Object getHandler() {
        Handler handler;
        handler = support.MainThread.handler;
        support.Checks.checkNotNull(handler);
        return handler;
    }

    /**
     * The caller must hold the TimeoutNode.class monitor, as Object.wait requires; the result is
     * an expired node, the head after a full idle period, or null to poll again.
     */
    public static timeout.TimeoutNode awaitTimeout() throws InterruptedException {
        timeout.TimeoutNode head = timeout.TimeoutNode.head;
        lang.NullChecks.checkNotNull(head);
        timeout.TimeoutNode node = head.next;
        if (node == null) {
            long nanoTime = System.nanoTime();
            timeout.TimeoutNode.class.wait(timeout.TimeoutNode.idleTimeoutMillis);
            timeout.TimeoutNode headAfterWait = timeout.TimeoutNode.head;
            lang.NullChecks.checkNotNull(headAfterWait);
            // A node added meanwhile, or waking before idleTimeoutNanos have passed, yields null.
            if (headAfterWait.next != null || System.nanoTime() - nanoTime < timeout.TimeoutNode.idleTimeoutNanos) {
                return null;
            }
            return timeout.TimeoutNode.head;
        }
        long nanoTime2 = System.nanoTime();
        long waitNanos = node.timeoutAt - nanoTime2;
        if (waitNanos > 0) {
            // The wait is split into milliseconds and leftover nanoseconds, so 2,500,000 ns waits
            // 2 ms plus 500,000 ns.
            timeout.TimeoutNode.class.wait(waitNanos / 1000000, (int) (waitNanos % 1000000));
            return null;
        }
        timeout.TimeoutNode currentHead = timeout.TimeoutNode.head;
        lang.NullChecks.checkNotNull(currentHead);
        // The expired first node is unlinked before it is returned.
        currentHead.next = node.next;
        node.next = null;
        return node;
    }
}
