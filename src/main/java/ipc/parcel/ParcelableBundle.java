/*
 * Saved state that carries a Bundle alongside the parent state through a Parcel, using a class
 * loader when reading.
 */
package ipc.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

public final class ParcelableBundle extends state.SavedStateBase
{
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new SavedStateCreator(12);
    public Bundle bundle;

    public ParcelableBundle(Parcel in, ClassLoader loader)
    {
        super(in, loader);
        this.bundle = in.readBundle(loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        // Writes in the order the constructor reads: the parent state first, then the bundle.
        out.writeParcelable(superState, flags);
        out.writeBundle(bundle);
    }
}
