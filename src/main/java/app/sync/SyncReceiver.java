package app.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fragments.TorneiListFragment;

/**
 * The app's calendar-sync broadcast receiver (kind 13 is the case its callers construct: the
 * tournament list, which reloads its calendar marks when a sync pass reports).
 */
public final class SyncReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public SyncReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast is handled as the tournament list's, whatever kind is. owner must be a
        // TorneiListFragment, or this cast throws.
        TorneiListFragment fragment = (TorneiListFragment) owner;
        if (fragment.adapter != null) {
            fragment.adapter.loadSelections();
            fragment.adapter.notifyDataSetChanged();
        }
        // getActivity() is null once the fragment is detached, so the menu is refreshed only while
        // it is attached.
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
