/*
 * Gallery that moves exactly one item per fling by turning the fling into a single d-pad key press
 * instead of a momentum scroll.
 */
package com.tcc.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class TMWGallery extends Gallery {

    public TMWGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe toward the right (end x greater than start x) sends DPAD_LEFT, showing the
        // previous item. Returning true consumes the fling so the default scroll does not also
        // run.
        this.onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
