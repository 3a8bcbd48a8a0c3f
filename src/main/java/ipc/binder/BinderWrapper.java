/*
 * Wraps a raw IBinder as an IInterface; asBinder returns the exact binder given to the
 * constructor.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface
{
    public final IBinder binder;

    public BinderWrapper(IBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }
}
