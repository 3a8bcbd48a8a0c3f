/*
 * Base RecyclerView holder that passes clicks on its item view to an ItemClickListener along with
 * the holder's position. It adds a touch-feedback drawable when a listener is set and can check
 * team ids against a configured list.
 */
package app.ui;

import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import java.util.Arrays;
import java.util.List;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public ItemClickListener clickListener;

  protected ClickableViewHolder(View itemView) {
    super(itemView);
  }

  public final Boolean matchesTeamId(String teamId, String teamId2) {
    if (((teamId != null && teamId != "") || (teamId2 != null && teamId2 != ""))
            && (this.itemView != null && this.itemView.getContext() != null)) {
      // An id must match an entry exactly. The entries are not trimmed, so spaces after the commas
      // in the resource would stop a match.
      List arrayList = Arrays.asList(this.itemView.getContext().getResources().getString(R.string.idteam).split(","));

      if ((!(teamId == "") && arrayList.contains(teamId)) || (!(teamId2 == "") && arrayList.contains(teamId2))) {
        return true;
      }
    }

    return false;
  }

  public final void setClickListener(ItemClickListener clickListener2) {
    TypedArray typedArray;
    this.clickListener = clickListener2;
    this.itemView.setOnClickListener(this);

    // CardView draws its card shape as its background, so the selectable drawable goes in the
    // foreground instead.
    if (!(this.itemView instanceof CardView)) {
      TypedValue typedValue = new TypedValue();

      this.itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

      this.itemView.setBackgroundResource(typedValue.resourceId);
    } else {
      int[] arr = {R.attr.selectableItemBackground};

      typedArray = this.itemView.getContext().obtainStyledAttributes(arr);

      ((CardView) this.itemView).setForeground(typedArray.getDrawable(0));

      // The TypedArray must be recycled once the drawable has been read.
      typedArray.recycle();
    }
  }

  @Override
  public final void onClick(View view) {
    // If null was passed to setClickListener, clicks do nothing.
    if (this.clickListener != null) {
      this.clickListener.onItemClick(getPosition(), view);
    }
  }
}
