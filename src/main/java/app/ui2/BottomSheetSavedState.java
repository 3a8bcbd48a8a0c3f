/*
 * Saves and restores five sheet values during state saving. The Parcel constructor must read in
 * exactly the order writeToParcel writes: the superstate, then state and peek height, then three
 * booleans stored as 1 or 0. CREATOR is built by o3_2 with argument 8.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.o3_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends savedstate.SavedStateBase {
  public static final Parcelable.Creator<BottomSheetSavedState> CREATOR =
      new o3_2(8);
  public final int state;
  public final int peekHeight;
  public final boolean fitToContents;
  public final boolean hideable;
  public final boolean skipCollapsed;

  public BottomSheetSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    this.state = in.readInt();
    this.peekHeight = in.readInt();
    // Any value other than 1 reads as false.
    this.fitToContents = in.readInt() == 1;
    this.hideable = in.readInt() == 1;
    this.skipCollapsed = in.readInt() == 1;
  }

  public BottomSheetSavedState(AbsSavedState superState, BottomSheetBehavior behavior) {
    super(superState);
    this.state = behavior.F;
    this.peekHeight = behavior.d;
    this.fitToContents = behavior.b;
    this.hideable = behavior.C;
    this.skipCollapsed = behavior.D;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(superState, flags);
    out.writeInt(this.state);
    out.writeInt(this.peekHeight);
    out.writeInt(this.fitToContents ? 1 : 0);
    out.writeInt(this.hideable ? 1 : 0);
    out.writeInt(this.skipCollapsed ? 1 : 0);
  }
}
