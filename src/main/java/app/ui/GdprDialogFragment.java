package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tcc.android.sampdorianews.R;

import support.ClickHandler;

/**
 * Dialog fragment for privacy notice.
 */
public class GdprDialogFragment extends DialogFragment {

    /**
     * listener for accept button
     */
    public GdprDialogListener listener;

    /**
     * Builds the privacy dialog; the privacy text has its own click handler and the positive
     * button records acceptance.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // A null parent is passed because the dialog supplies its own container for the view.
        View view = ((LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.privacy, null, false);
        TextView privacy = view.findViewById(R.id.privacy);
        privacy.setOnClickListener(new ClickHandler(10, this));
        return new AlertDialog.Builder(requireActivity()).setView(view).setPositiveButton(R.string.i18n_gdpr_button,
                new GdprAcceptListener(0, this)).create();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the NoticeDialogListener so we can send events to the host
            listener = (GdprDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

}
