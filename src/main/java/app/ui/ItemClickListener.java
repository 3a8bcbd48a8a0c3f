/*
 * Callback that receives the clicked item's adapter position and view.
 */
package app.ui;

import android.view.View;

public interface ItemClickListener {
  void onItemClick(int position, View v);
}
