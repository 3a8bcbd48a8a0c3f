package app.ui;

/**
 * Marks the host activity of the GDPR dialog; the dialog records acceptance through it.
 */
public interface GdprDialogListener {
}
