/*
 * Supplies a saved-state Bundle by delegating to one of three calls picked by the kind code: 0 and
 * 1 for the two activity types, and any other code for the u0_2 target.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.u0_2;

import statestore.StateProvider;

public final class c_2 implements StateProvider {
  public final int a;
  public final Object b;

  public c_2(int kind, Object target) {
    a = kind;
    b = target;
  }

  @Override
  public final Bundle saveState() {
    switch (this.a) {
      case 0: return ComponentActivity.k((ComponentActivity) this.b);
      case 1: return FragmentActivity.n((FragmentActivity) this.b);
      default: return ((u0_2) this.b).U();
    }
  }
}
