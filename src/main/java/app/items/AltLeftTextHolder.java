/*
 * View holder that looks up its TextView with id left once, in the constructor.
 */
package app.items;

import android.view.View;
import android.widget.TextView;

import app.ui.ClickableViewHolder;

import com.tcc.android.sampdorianews.R;

public final class AltLeftTextHolder extends ClickableViewHolder {
  public final TextView label;

  public AltLeftTextHolder(View view) {
    super(view);
    this.label = view.findViewById(R.id.left);
  }
}
