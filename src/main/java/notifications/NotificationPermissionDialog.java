package notifications;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.fragment.app.p_2;

import com.tcc.android.sampdorianews.R;

public class NotificationPermissionDialog extends p_2 {
    @Override
    public final Dialog T() {
        // The positive button sends the user to the system settings, and the negative one only
        // dismisses. Both buttons share PermissionDialogListener and differ only by action code.
        AlertDialog.Builder builder = new AlertDialog.Builder(f());
        builder.setMessage(h().getResources().getString(R.string.dialog_subscription_request))
                .setTitle(h().getResources().getString(R.string.dialog_subscription_title))
                .setPositiveButton(h().getResources().getString(R.string.dialog_vai_impostazioni), new PermissionDialogListener(this, 1))
                .setNegativeButton(h().getResources().getString(R.string.dialog_annulla), new PermissionDialogListener(this, 0));
        return builder.create();
    }
}
