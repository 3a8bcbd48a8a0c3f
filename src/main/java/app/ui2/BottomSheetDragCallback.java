/*
 * Links a BottomSheetBehavior to drag events: horizontal moves are pinned to the view's current
 * left, vertical positions are bounded between behavior.x() and a bottom of M or A chosen by C,
 * and each position change is forwarded through v. On release it picks a target state and top
 * offset from the velocity and the current position and hands both to behavior.E. canCapture
 * decides whether a drag may start at all.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

import feed.FeedParser;

public final class BottomSheetDragCallback extends drag.DragCallback {
  public final BottomSheetBehavior sheet;

  public BottomSheetDragCallback(BottomSheetBehavior behavior) {
    this.sheet = behavior;
  }

  @Override
  public final int clampHorizontal(View view, int left) {
    // Returning the current left blocks any horizontal movement.
    return view.getLeft();
  }

  @Override
  public final int clampVertical(View child, int top) {
    BottomSheetBehavior behavior = this.sheet;
    return FeedParser.clamp(
        top, behavior.x(), behavior.C ? behavior.M : behavior.A);
  }

  @Override
  public final int getVerticalRange() {
    BottomSheetBehavior behavior = this.sheet;
    return behavior.C ? behavior.M : behavior.A;
  }

  @Override
  public final void onStateChanged(int state) {
    if (state == 1) {
      BottomSheetBehavior behavior = this.sheet;
      if (behavior.E) {
        behavior.A(1);
      }
    }
  }

  @Override
  public final void onPositionChanged(View changedView, int left, int top) {
    this.sheet.v(top);
  }

  @Override
  public final void onReleased(float xvel, float yvel, View releasedChild) {
    int targetState;
    BottomSheetBehavior behavior = this.sheet;
    int resultTop;
    // Upward fling: go to state 3, or to state 6 at offset y when b is false and the view is still
    // below y.
    if (yvel < 0.0f) {
      if (behavior.b) {
        resultTop = behavior.x;
        targetState = 3;
      } else {
        int top = releasedChild.getTop();
        int collapsedTop = behavior.y;
        if (top > collapsedTop) {
          resultTop = collapsedTop;
          targetState = 6;
        } else {
          resultTop = behavior.x();
          targetState = 3;
        }
      }
    } else if (behavior.C && behavior.D(releasedChild, yvel)) {
      if (Math.abs(xvel) < Math.abs(yvel) && yvel > 500.0f) {
        int top = behavior.M;
        targetState = 5;
        resultTop = top;
      } else {
        int top = releasedChild.getTop();
        boolean closeToBottom = top
            > (behavior.M + behavior.x()) / 2;
        if (closeToBottom) {
          resultTop = behavior.M;
          targetState = 5;
        } else {
          int collapsedTop = behavior.y;
          if (behavior.b) {
            resultTop = behavior.x;
            targetState = 3;
          } else {
            if (Math.abs(releasedChild.getTop()
                    - behavior.x())
                < Math.abs(releasedChild.getTop() - collapsedTop)) {
              resultTop = behavior.x();
              targetState = 3;
            } else {
              resultTop = collapsedTop;
              targetState = 6;
            }
          }
        }
      }
    } else if (yvel == 0.0f
        || Math.abs(xvel) > Math.abs(yvel)) {
      int top = releasedChild.getTop();
      int collapsedTop = behavior.y;
      if (behavior.b) {
        if (Math.abs(top - behavior.x)
            < Math.abs(top - behavior.A)) {
          resultTop = behavior.x;
          targetState = 3;
        } else {
          resultTop = behavior.A;
          targetState = 4;
        }
      } else if (top < collapsedTop) {
        if (top < Math.abs(top - behavior.A)) {
          resultTop = behavior.x();
          targetState = 3;
        } else {
          resultTop = collapsedTop;
          targetState = 6;
        }
      } else {
        if (Math.abs(top - collapsedTop)
            < Math.abs(top - behavior.A)) {
          resultTop = collapsedTop;
          targetState = 6;
        } else {
          resultTop = behavior.A;
          targetState = 4;
        }
      }
    } else if (behavior.b) {
      resultTop = behavior.A;
      targetState = 4;
    } else {
      int top = releasedChild.getTop();
      int collapsedTop = behavior.y;
      if (Math.abs(top - collapsedTop)
          < Math.abs(top - behavior.A)) {
        resultTop = collapsedTop;
        targetState = 6;
      } else {
        resultTop = behavior.A;
        targetState = 4;
      }
    }
    behavior.E(releasedChild, targetState, resultTop, true);
  }

  @Override
  public final boolean canCapture(int pointerId, View topView) {
    Reference viewRef;
    Reference scrollingRef;
    View scrollingView;
    BottomSheetBehavior behavior = this.sheet;
    int state = 0x1;
    if (behavior.F == state) {
      return false;
    }
    if (behavior.T) {
      return false;
    }
    // In state 3, when the pointer matches R and the view held by O can still scroll up, the drag
    // is refused so that view keeps the gesture.
    if (behavior.F == 3 && behavior.R == pointerId && (scrollingRef = behavior.O) != null && (scrollingView = (View) scrollingRef.get()) != null) {
      int direction = -1;
      if (scrollingView.canScrollVertically(direction)) {
        return false;
      }
    }
    // Otherwise only the view referenced by N is captured; a null or cleared reference refuses.
    return (viewRef = behavior.N) != null && viewRef.get() == topView;
  }
}
