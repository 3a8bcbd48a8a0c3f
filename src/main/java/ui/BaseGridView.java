package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The app's grid view base: a GridView built from a layout.
 */
public class BaseGridView extends GridView {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public BaseGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
