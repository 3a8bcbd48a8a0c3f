/*
 * Forwards the context-ready notification to one of two activity hooks, picked by the kind code.
 */
package androidx.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import contextevents.ContextReadyListener;

public final class d_2 implements ContextReadyListener {
  public final int a;
  public final ComponentActivity b;

  public d_2(ComponentActivity activity, int kind) {
    a = kind;
    b = activity;
  }

  @Override
  public final void onContextReady(Context context) {
    switch (this.a) {
      case 0: ComponentActivity.j(this.b); return;
      // Any code other than 0 casts the stored activity to FragmentActivity, which throws
      // ClassCastException if it is not one.
      default: FragmentActivity.m((FragmentActivity) this.b); return;
    }
  }
}
