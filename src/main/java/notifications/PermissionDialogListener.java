/*
 * Click handler for both buttons of NotificationPermissionDialog, where the action int chosen at
 * construction decides what a press does.
 */
package notifications;

import android.content.DialogInterface;
import android.content.Intent;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final NotificationPermissionDialog dialog;

    public PermissionDialogListener(NotificationPermissionDialog notificationPermissionDialog, int i) {
        this.action = i;
        this.dialog = notificationPermissionDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // Action 0 does nothing beyond the dialog's own dismissal.
                return;
            default:
                // Opens the system notification settings of this app
                this.dialog.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", this.dialog.requireContext().getPackageName()));
                return;
        }
    }
}
