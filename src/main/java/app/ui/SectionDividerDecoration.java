/*
 * Adds spacing and dividers between RecyclerView rows according to the type that
 * ItemListAdapter.getAdViewType returns for each adapter position. getItemOffsets reserves space
 * above or below a row. onDraw then paints the theme's list divider or the custom section divider
 * into the reserved space above rows of types 1, 2 and 3. Both methods must agree on these types
 * for a divider to land inside its gap. The adapter attached to the RecyclerView must be an
 * ItemListAdapter.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import androidx.core.content.res.ResourcesCompat;

/* SectionDividerDecoration for item view divider */
public final class SectionDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single attribute, so index 0 of the styled attributes resolves the theme's
     * android:listDivider drawable.
     */
    public static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    public final Drawable divider;

    public final Drawable sectionDivider;

    public final int padding;

    public SectionDividerDecoration(FragmentActivity context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        // A TypedArray must be recycled once read; the drawable stays usable afterwards.
        styledAttributes.recycle();
        sectionDivider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.list_divider_custom, null);
        // getDimension returns pixels as a float, and the cast truncates them.
        padding = (int) context.getResources().getDimension(R.dimen.paddingMaterial);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A row with no adapter position (-1), such as one being removed, gets no offset.
        int position = holder != null ? holder.getAbsoluteAdapterPosition() : -1;
        if (position != -1) {
            int adType = ((ItemListAdapter) parent.getAdapter()).getAdViewType(position);
            // Types 4 to 7 add only padding, doubled when the type also carries a divider; with
            // padding 16, type 5 reserves 32 above. Types not listed here add no offset of their
            // own.
            if (adType == 4) {
                // ad without divider on top
                outRect.set(0, padding, 0, 0);
            }
            if (adType == 5) {
                // ad with divider on top
                outRect.set(0, padding * 2, 0, 0);
            }
            if (adType == 6) {
                // ad without divider on bottom
                outRect.set(0, 0, 0, padding);
            }
            if (adType == 7) {
                // ad with divider on bottom
                outRect.set(0, 0, 0, padding * 2);
            }
            // Exactly the drawable's intrinsic height is reserved, so onDraw can paint the divider
            // flush against the row's top.
            if (adType == 1) {
                // divider on top
                outRect.set(0, divider.getIntrinsicHeight(), 0, 0);
            }
            if (adType == 2) {
                // section divider on top
                outRect.set(0, sectionDivider.getIntrinsicHeight(), 0, 0);
            }
            // Reserves padding above and below the divider plus its height; with padding 16 and a
            // divider 2 high the gap is 34, and onDraw places the divider from 18 to 16 above the
            // row.
            if (adType == 3) {
                // divider on top, top ad
                outRect.set(0, padding * 2 + divider.getIntrinsicHeight(), 0, 0);
            }
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the parent's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, so rows off screen draw nothing.
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            int position = holder != null ? holder.getAbsoluteAdapterPosition() : -1;
            if (position != -1) {
                int adType = ((ItemListAdapter) parent.getAdapter()).getAdViewType(position);
                // divider on top or only top ad
                if (adType == 1 || adType == 2 || adType == 3) {
                    final Drawable divider = this.divider;
                    if (adType == 1) {
                        // divider on top
                        final int top = child.getTop() - divider.getIntrinsicHeight();
                        final int bottom = top + divider.getIntrinsicHeight();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                    if (adType == 2) {
                        // section divider on top
                        final int top = child.getTop() - sectionDivider.getIntrinsicHeight();
                        final int bottom = top + sectionDivider.getIntrinsicHeight();
                        sectionDivider.setBounds(left, top, right, bottom);
                        sectionDivider.draw(c);
                    }
                    if (adType == 3) {
                        // divider on top
                        final int top = child.getTop() - padding - divider.getIntrinsicHeight();
                        final int bottom = top + divider.getIntrinsicHeight();
                        // Inset by twice the padding on each side, so this divider is narrower
                        // than the others.
                        divider.setBounds(left + padding * 2, top, right - padding * 2, bottom);
                        divider.draw(c);
                    }
                }
            }
        }
    }

}
