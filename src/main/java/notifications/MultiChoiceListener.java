/*
 * Keeps a shared list of checked option indexes in step with a multi-choice dialog, so the
 * dialog's OK handler can read the final choice.
 */
package notifications;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ArrayList selected;

    public MultiChoiceListener(ArrayList arrayList) {
        this.selected = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        // Checking adds the boxed index without looking for an existing entry. Unchecking calls
        // remove(Object) with the boxed Integer, so it drops one matching value rather than the
        // element at position i.
        if (z) {
            this.selected.add(Integer.valueOf(i));
        } else if (this.selected.contains(Integer.valueOf(i))) {
            this.selected.remove(Integer.valueOf(i));
        }
    }
}
