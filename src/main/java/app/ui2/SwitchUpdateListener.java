/*
 * One animator listener for four targets chosen by kind: 0 feeds the animated float into the sheet
 * background's interpolation, 1 scrolls a TabLayout sideways to the animated integer, 2 sets an
 * alpha on an AlphaTarget's drawable, and any other kind passes the float to j on the
 * TextInputLayout's o1 field. The animator's value type, Float or Integer, must match the branch
 * or the cast fails.
 */
package app.ui2;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import shape.MaterialShape;
import shape.ShapeState;

import fade.AlphaTarget;

public final class SwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final Object target;

  public SwitchUpdateListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0:
        float value = (Float) animator.getAnimatedValue();
        MaterialShape sheetBackground =
            ((BottomSheetBehavior) target).i;
        if (sheetBackground != null) {
          ShapeState shapeState = sheetBackground.state;
          // An unchanged value skips the redraw; a changed one marks the shape dirty and
          // invalidates it.
          if (shapeState.interpolation != value) {
            shapeState.interpolation = value;
            sheetBackground.dirty = true;
            sheetBackground.invalidateSelf();
          }
        }
        return;
      case 1:
        ((TabLayout) target).scrollTo((Integer) animator.getAnimatedValue(), 0);
        return;
      case 2:
        float alpha = (Float) animator.getAnimatedValue();
        ((AlphaTarget) target).drawable.setAlpha(alpha);
        return;
      default:
        ((TextInputLayout) target).o1.j((Float) animator.getAnimatedValue());
        return;
    }
  }
}
