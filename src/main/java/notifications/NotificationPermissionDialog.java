/*
 * Builds the dialog shown when notifications are off: a titled message with a positive button and
 * a negative button, both handled by PermissionDialogListener.
 */
package notifications;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.tcc.android.sampdorianews.R;

public class NotificationPermissionDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.dialog_subscription_request))
                .setTitle(getResources().getString(R.string.dialog_subscription_title))
                .setPositiveButton(getResources().getString(R.string.dialog_vai_impostazioni), new PermissionDialogListener(this, 1))
                .setNegativeButton(getResources().getString(R.string.dialog_annulla), new PermissionDialogListener(this, 0));
        return builder.create();
    }
}
