/*
 * Backs a RecyclerView of tournaments (Bundle2) and their groups (Batch). Both are drawn with a
 * TorneoViewHolder row, and every other item goes to ItemListAdapter. Tapping the star toggles an
 * id in torneiIds or gironeIds. Tapping the calendar icon adds or removes a calendar key, passing
 * a premium gate and a runtime permission step first. Tapping elsewhere on the row opens
 * TorneiActivity or GironeActivity. All selections live in default SharedPreferences as
 * comma-joined strings; each change is written back, the preference listener rebuilds every list
 * through loadSelections, and onBindViewHolder reads those lists to draw the icons.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import util.AdViewHelper;
import app.calendarsync.CalendarHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.holders.TorneoViewHolder;
import com.squareup.picasso.Picasso;
import app.items.DatedTextItem;
import app.items.ListItem;
import app.items.SummaryItem;
import app.model.Batch;
import app.model.Bundle2;
import app.model.GroupItem;
import app.ui.ClickableViewHolder;
import app.ui.ItemClickListener;
import app.ui.ItemListAdapter;
import com.google.android.material.snackbar.Snackbar;

import com.tcc.android.common.premium.PremiumListActivity;
import com.tcc.android.common.tccdb.GironeActivity;
import com.tcc.android.common.tccdb.TorneiActivity;
import com.tcc.android.sampdorianews.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class TorneiListAdapter extends ItemListAdapter implements ItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Hold String entries parsed from preferences. Calendar keys are "c<id>" for a tournament and
     * "c<id>-g<groupId>" for a group, and torneiIds and gironeIds hold starred tournament and
     * group ids. loadSelections replaces all five with new lists, so a reference kept from before
     * a preference change goes stale.
     */
    public ArrayList calendarSelected, calendarPending, calendarSynced, torneiIds, gironeIds;
    /**
     * torneoId is empty on the main list and set inside one tournament, which changes where ad
     * slots fall. pendingCalendarKey holds a "mode-position-key" action while the permission
     * dialog is open.
     */
    public String torneoId = "", pendingCalendarKey = "";
    /**
     * Must be the hosting Activity for permission requests, snackbars and the premium screen;
     * TorneiListFragment reassigns it when it reuses the adapter in a new activity.
     */
    public Context context;
    public SharedPreferences prefs;

    /**
     * Leaves torneoId empty, so getAdViewType applies the main-list rule.
     */
    public TorneiListAdapter(FragmentActivity fragmentActivity) {
        setup(fragmentActivity);
    }

    // :: TORNEIDB
    public TorneiListAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, String torneoId) {
        super(arrayList);
        setup(fragmentActivity);
        // A non-empty id switches getAdViewType to the in-tournament section rule.
        this.torneoId = torneoId;
    }

    @Override
    public void onItemClick(int i, View view) {
        // Clicks on an ImageView are icon taps handled in place; any other view counts as a row
        // tap and opens a screen. batch is set only when a single-group tournament should jump
        // straight to its group.
        String batchCalendar = "";
        Batch batch = null;

        // :: UTILITA
        ListItem item = (ListItem) items.get(i);

        // :: GIRONI/BUNDLE SELECTED
        if (view instanceof ImageView) {
            // :: GIRONE
            if (view.getId() == R.id.icon_selected) {
                item = (ListItem) items.get(i);
                // The star toggles membership: a Batch adds or removes its groupId, a Bundle2
                // (below) its id, and any other item type changes neither list.
                if (item instanceof Batch && gironeIds.contains(((Batch) item).groupId)) {
                    gironeIds.remove(((Batch) item).groupId);
                } else {
                    if (item instanceof Batch)
                        gironeIds.add(((Batch) item).groupId);
                }

                // :: BUNDLE
                if (item instanceof Bundle2 && torneiIds.contains(((Bundle2) item).id)) {
                    torneiIds.remove(((Bundle2) item).id);
                } else {
                    if (item instanceof Bundle2) {
                        torneiIds.add(((Bundle2) item).id);
                    }
                }

                // :: UPDATE VIEW
                notifyItemChanged(i);

                // :: SALVA PREFERENZE (GIRONI)
                String valuesGironi = "";
                // Adds a comma only once the result is non-empty. For gironeIds ["", "5", "9"],
                // the empty first entry adds nothing and the result is "5,9".
                for (String idg : (ArrayList<String>) gironeIds) {
                    if (!valuesGironi.equals("")) {
                        valuesGironi += ",";
                    }
                    valuesGironi = valuesGironi + idg;
                }

                // :: SALVA PREFERENZE (TORNEI)
                String valuesTornei = "";
                for (String idt : (ArrayList<String>) torneiIds) {
                    if (!valuesTornei.equals("")) {
                        valuesTornei += ",";
                    }
                    valuesTornei = valuesTornei + idt;
                }

                // apply() also reaches this adapter's preference listener, which rebuilds every
                // selection list from the strings just stored.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("tccPreferenceGironi", valuesGironi);
                editor.putString("tccPreferenceTornei", valuesTornei);
                editor.apply();

                // :: INFO
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // Anchors to the activity's pager view and is skipped when context is not an
                    // Activity.
                    Snackbar.make(activity.findViewById(R.id.pager), activity.getResources().getString(R.string.i18n_pre_next_update), Snackbar.LENGTH_SHORT).show();
                }
            }

            // :: GIRONE CALENDAR
            if (view.getId() == R.id.icon_calendar) {
                // "c12" for tournament 12, "c12-g3" for group 3 of tournament 12; any other item
                // type leaves the key empty and the tap does nothing.
                batchCalendar = "";
                item = (ListItem) items.get(i);
                if (item instanceof Bundle2)
                    batchCalendar = "c" + ((Bundle2) item).id;
                if (item instanceof Batch)
                    batchCalendar = "c" + ((Batch) item).id + "-g" + ((Batch) item).groupId;

                if (batchCalendar.trim().length() > 0) {
                    // A selected key is removed (mode 1) and a new one added (mode 2). Each first
                    // hands a mode-position-key string such as "2-4-c12-g3" to
                    // checkCalendarPermission, so the action can be replayed if the permission
                    // dialog must be shown.
                    if (calendarSelected.contains(batchCalendar)) {
                        if (checkCalendarPermission("1-" + i + "-" + batchCalendar))
                            updateCalendarEvent(1, i, batchCalendar);
                    } else {
                        // Without premium only one calendar entry may be selected: once
                        // calendarSelected has any entry, a further add opens PremiumListActivity
                        // with request code 10001 instead. Removals are never gated.
                        if (calendarSelected.size() > 0 && !AdViewHelper.isPremium(context)) {
                            if (context instanceof Activity) {
                                Intent intent = new Intent(context, PremiumListActivity.class);
                                ((Activity) context).startActivityForResult(intent, 10001);
                            }
                        } else if (checkCalendarPermission("2-" + i + "-" + batchCalendar)) {
                            updateCalendarEvent(2, i, batchCalendar);
                        }
                    }
                }
            }
        }

        // :: GIRONE
        // :: LISTINO
        else {
            // :: LISTINO
            if (item instanceof Bundle2) {
                Bundle2 torneo = ((Bundle2) item);
                // A bundle with no extra groups (columnCount, ngruppi) and at most one girone opens it
                // directly instead of the tournament list; with rowCount 0 nothing opens at all.
                if (torneo.columnCount <= 0 && torneo.rowCount <= 1) {
                    if (torneo.rowCount > 0) {
                        // Assumes at least one group with at least one batch whenever rowCount is
                        // above zero.
                        batch = (Batch) ((GroupItem) torneo.headers.get(0)).children.get(0);
                    }
                } else {
                    // Tournaments with more groups open TorneiActivity, keyed by the tournament id
                    // under "idt".
                    Intent intent = new Intent(view.getContext(), TorneiActivity.class);
                    intent.putExtra("idt", ((Bundle2) item).id);
                    intent.putExtra("title", ((Bundle2) item).title);
                    intent.putExtra("subtitle", ((Bundle2) item).subtitle);
                    view.getContext().startActivity(intent);
                }
            }

            // :: GIRONE
            if (item instanceof Batch || batch != null) {
                // Uses the single group found above for a one-group tournament, otherwise the
                // tapped Batch.
                batch = (batch == null) ? ((Batch) item) : batch;
                Intent intent = new Intent(view.getContext(), GironeActivity.class);
                intent.putExtra("idg", batch.groupId);
                intent.putExtra("idt", batch.id);
                // Appends the round name unless the name already contains it; batchCalendar is
                // always empty on this path, so the title is then the name alone. Name "Group A"
                // with roundName "Round 1" gives "Group A Round 1".
                intent.putExtra("title", batch.name + (!batch.name.contains(batch.roundName) ? " " + batch.roundName : batchCalendar));
                // The subtitle extra is left out for groups of type "unico".
                if (!batch.type.equals("unico"))
                    intent.putExtra("subtitle", batch.subtitle);
                intent.putExtra("totale", batch.totalRounds);
                intent.putExtra("attuale", batch.currentRound);
                intent.putExtra("classifica", batch.standingsMode);
                intent.putExtra("sd", batch.showDetails);
                intent.putExtra("ar", batch.showAr);
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public int getAdViewType(int position) {
        // Position 0 has no item before it, so it never gets an ad slot.
        if (position > 0) {
            ListItem current = getItem(position - 1);
            ListItem next = getItem(position);
            // Returns ad view type 3 at a section boundary: on the main list after the last Bundle2
            // or Batch before a dated item, inside a tournament after the last Batch before a
            // summary.
            if ((torneoId.equals("") && (current instanceof Bundle2 || current instanceof Batch) && next instanceof DatedTextItem)
                    || (!torneoId.equals("") && current instanceof Batch && next instanceof SummaryItem)) {
                return 3;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = (ListItem) items.get(position);
        if (item instanceof Batch || item instanceof Bundle2) {
            return 1; // GIRONE
        } else {
            return super.getItemViewType(position);
        }
    }

    // :: PERMESSI CALENDARIO
    public boolean checkCalendarPermission(String key) {
        // Stores the key before checking so onCalendarPermissionResult can replay it. It is
        // cleared at once when both read and write permissions are already granted, so no stale
        // action lingers.
        pendingCalendarKey = key;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            pendingCalendarKey = "";
            return true;
        } else {
            // The cast requires context to be an Activity. Both calendar permissions are requested
            // with request code 1, and false is returned so the caller waits for the result.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                    },
                    1);
            return false;
        }
    }

    /**
     * Shared by both constructors; loadSelections must run after prefs is assigned because it
     * reads from it. The adapter stays registered, so any later preference change reloads its
     * lists.
     */
    public void setup(FragmentActivity fragmentActivity) {
        context = fragmentActivity;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        loadSelections();

        // Inside TorneiActivity the adapter sets itself as the activity's notifier and refreshes
        // the options menu.
        if (context instanceof TorneiActivity) {
            ((TorneiActivity) context).notifier = this;
            ((TorneiActivity) context).invalidateOptionsMenu();
        }
    }

    /**
     * On grant, replays the action saved by checkCalendarPermission. split with limit 3 keeps
     * hyphens inside the key: "1-4-c12-g3" gives mode 1, position 4, key "c12-g3". On denial a
     * toast is shown instead. Either way the key is cleared so it cannot run twice.
     */
    public void onCalendarPermissionResult(boolean permissionGranted) {
        if (permissionGranted) {
            if (pendingCalendarKey.trim().length() > 0) {
                String[] env = pendingCalendarKey.split("-", 3);
                updateCalendarEvent(Integer.parseInt(env[0]), Integer.parseInt(env[1]), env[2]);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.i18n_calendar_permission), Toast.LENGTH_SHORT).show();
        }
        pendingCalendarKey = "";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListItem item = (ListItem) items.get(position);
        boolean watchless;
        if (item instanceof Batch) {
            TorneoViewHolder torneoViewHolder = (TorneoViewHolder) viewHolder;
            // toString() gives text such as "[c12, c7-g3]"; the substring checks below search that
            // text rather than the list.
            String calendarListString = calendarSelected.toString();
            Batch batch = (Batch) item;
            String idc = "c" + batch.id + "-g" + batch.groupId;
            // A group is watchless when its tournament key is on the calendar but no key starting
            // with that key plus "-" is. With "[c12]" a group of tournament 12 is watchless; with
            // "[c12-g3]" it is not.
            watchless = calendarListString.contains("c" + batch.id) && !calendarListString.contains("c" + batch.id + "-") ? true : false;
            boolean selected = gironeIds.contains(batch.groupId);
            boolean selectedOnDevice = calendarSelected.contains(idc);
            boolean adding = calendarPending.contains(idc);
            boolean added = calendarSynced.contains(idc);
            // Shadows the adapter's context with the row's own for Picasso and the ads check.
            Context context = torneoViewHolder.itemView.getContext();

            // :: TESTO
            torneoViewHolder.name.setText(batch.subtitle);

            // :: IMMAGINE
            if (batch.imageUrl != null) {
                Picasso.with(context).load(batch.imageUrl).into(torneoViewHolder.image);
            }

            // :: NASCONDI STELLA
            torneoViewHolder.selectedIcon.setVisibility(View.INVISIBLE);

            // :: SELEZIONATO (GIRONE)
            if (selected) {
                torneoViewHolder.selectedIcon.setSelected(true);
                torneoViewHolder.selectedIcon.setAlpha(1f);
            } else {
                torneoViewHolder.selectedIcon.setSelected(false);
                torneoViewHolder.selectedIcon.setAlpha(0.6f);
            }

            // :: GESTIONE SYNCING (GIRONE)
            if (batch.calendarHidden && !selectedOnDevice) {
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
            } else {
                torneoViewHolder.calendarIcon.setVisibility(View.VISIBLE);
            }

            // While a sync for this key is pending, the calendar icon gives way to syncedIcon.
            if (adding) {
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
                torneoViewHolder.syncedIcon.setVisibility(View.VISIBLE);
            } else {
                torneoViewHolder.calendarIcon.setVisibility(torneoViewHolder.calendarIcon.getVisibility());
                torneoViewHolder.syncedIcon.setVisibility(View.GONE);
            }

            // :: PERMETTI SYNCING
            if (!torneoViewHolder.calendarEnabled) {
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
            } else {
                torneoViewHolder.calendarIcon.setVisibility(torneoViewHolder.calendarIcon.getVisibility());
            }

            // :: SELEZIONATO (SYNCING)
            if (added) {
                torneoViewHolder.calendarIcon.setSelected(true);
                torneoViewHolder.calendarIcon.setAlpha(1f);
            } else {
                torneoViewHolder.calendarIcon.setSelected(false);
                torneoViewHolder.calendarIcon.setAlpha(0.4f);
            }

            // :: DISABILITA SYNCING
            if (watchless) {
                // A watchless icon is disabled and forced to look selected at low alpha,
                // overriding the synced look set just above.
                torneoViewHolder.calendarIcon.setEnabled(false);
                torneoViewHolder.calendarIcon.setSelected(true);
                torneoViewHolder.calendarIcon.setAlpha(0.4f);
            } else {
                torneoViewHolder.calendarIcon.setEnabled(true);
            }

            // :: ADS AVAILABILITY
            if (torneoViewHolder.calendarIcon.getVisibility() == View.VISIBLE && !AdViewHelper.canShowAds(context)) {
                // Where ads cannot be shown, the icon is hidden even if every earlier step showed
                // it.
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
            }

            // :: TESTO SOTTOSTANTE
            int totalTeams = batch.teams.size();
            // Team names appear only for standingsMode 1 with 3 to 6 teams; four teams give "A, B,
            // C, D". The divider stays hidden on group rows.
            if (batch.standingsMode == 1 && totalTeams >= 3 && totalTeams <= 6) {
                torneoViewHolder.teamsContainer.setVisibility(View.VISIBLE);
                torneoViewHolder.teamsDivider.setVisibility(View.GONE);
                String displayString = TextUtils.join(", ", batch.teams);
                torneoViewHolder.teamsText.setText(displayString);
            } else {
                torneoViewHolder.teamsContainer.setVisibility(View.GONE);
            }
        } else if (item instanceof Bundle2) {
            // :: LISTINO
            TorneoViewHolder torneoViewHolder = (TorneoViewHolder) viewHolder;
            Bundle2 bundle = (Bundle2) item;
            String calendarListString = calendarSelected.toString();
            String idc = "c" + bundle.id;
            boolean selected = torneiIds.contains(bundle.id);
            // A Bundle2 is watchless when any of its groups ("c" + id + "-...") is already on the
            // calendar, so bundle and group calendar entries stay exclusive.
            watchless = calendarListString.contains("c" + bundle.id + "-");
            boolean selectedOnDevice = calendarSelected.contains(idc);
            boolean adding = calendarPending.contains(idc);
            boolean added = calendarSynced.contains(idc);
            Context context = torneoViewHolder.itemView.getContext();

            // :: TESTO
            torneoViewHolder.name.setText(bundle.title);

            // :: IMMAGINE
            if (bundle.imageUrl != null) {
                Picasso.with(context).load(bundle.imageUrl).into(torneoViewHolder.image);
            }

            // :: NASCONDI STELLA (SSD)
            if (bundle.hideSelected && !selected) {
                torneoViewHolder.selectedIcon.setVisibility(View.INVISIBLE);
            } else {
                torneoViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            }

            // :: SELEZIONATO
            if (selected) {
                torneoViewHolder.selectedIcon.setSelected(true);
                torneoViewHolder.selectedIcon.setAlpha(1f);
            } else {
                torneoViewHolder.selectedIcon.setSelected(false);
                torneoViewHolder.selectedIcon.setAlpha(0.6f);
            }

            // :: NASCONDI SYNCING
            if (bundle.hideSelected && !selectedOnDevice) {
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
            } else {
                torneoViewHolder.calendarIcon.setVisibility(View.VISIBLE);
            }

            if (adding) {
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
                torneoViewHolder.syncedIcon.setVisibility(View.VISIBLE);
            } else {
                torneoViewHolder.calendarIcon.setVisibility(torneoViewHolder.calendarIcon.getVisibility());
                torneoViewHolder.syncedIcon.setVisibility(View.GONE);
            }

            // :: PERMETTI SYNCING
            if (!torneoViewHolder.calendarEnabled) {
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
            } else {
                torneoViewHolder.calendarIcon.setVisibility(torneoViewHolder.calendarIcon.getVisibility());
            }

            // :: SELEZIONATO (SYNCING)
            if (added) {
                torneoViewHolder.calendarIcon.setSelected(true);
                torneoViewHolder.calendarIcon.setAlpha(1f);
            } else {
                torneoViewHolder.calendarIcon.setSelected(false);
                torneoViewHolder.calendarIcon.setAlpha(0.4f);
            }

            // :: DISABILITA SYNCING
            if (watchless) {
                // Unlike the group case, the selected state from the synced step is kept; only
                // enabled and alpha change.
                torneoViewHolder.calendarIcon.setEnabled(false);
                torneoViewHolder.calendarIcon.setAlpha(0.4f);
            } else {
                torneoViewHolder.calendarIcon.setEnabled(true);
            }

            // :: ADS AVAILABILITY
            if (torneoViewHolder.calendarIcon.getVisibility() == View.VISIBLE && !AdViewHelper.canShowAds(context)) {
                torneoViewHolder.calendarIcon.setVisibility(View.GONE);
            }

            // :: TESTO SOTTOSTANTE
            if (!bundle.joinTags().equals("")) {
                torneoViewHolder.teamsContainer.setVisibility(View.VISIBLE);
                torneoViewHolder.teamsDivider.setVisibility(View.VISIBLE);
                String displayString = bundle.joinTags();
                torneoViewHolder.teamsText.setText(displayString);
            } else {
                torneoViewHolder.teamsContainer.setVisibility(View.GONE);
            }
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        ClickableViewHolder torneoViewHolder;
        // View type 1 is the Batch/Bundle2 row from getItemViewType; every other type is delegated
        // to the base adapter.
        if (type != 1) {
            torneoViewHolder = ItemListAdapter.createViewHolder(inflater, viewGroup, type);
        } else {
            torneoViewHolder = new TorneoViewHolder(inflater.inflate(R.layout.tccdb_torneo_row, viewGroup, false));
            // Registers this adapter, through its ItemClickListener side, as the holder's click
            // listener for the row and its icons.
            torneoViewHolder.setClickListener((ItemClickListener) this);
        }
        return torneoViewHolder;
    }

    /**
     * Mode 2 adds the key to calendarSelected and mode 1 removes it. In both cases the key is
     * queued once in calendarPending, and CalendarHelper.requestSync gets the mode, position and
     * key. Any other mode only rewrites the stored lists and refreshes the row. calendarSynced is
     * not changed here.
     */
    public void updateCalendarEvent(int mode, int position, String key) {
        if (mode == 2) {
            calendarSelected.add(key);
            if (!calendarPending.contains(key))
                calendarPending.add(key);
            CalendarHelper.requestSync(context, 2, position, key);
        }
        if (mode == 1) {
            calendarSelected.remove(key);
            if (!calendarPending.contains(key))
                calendarPending.add(key);
            CalendarHelper.requestSync(context, 1, position, key);
        }

        // :: SALVA PREFERENZE (CALENDAR)
        String selected = "";
        for (String idc : (ArrayList<String>) calendarSelected) {
            if (!selected.equals(""))
                selected += ",";
            selected = selected + idc;
        }

        String pending = "";
        for (String idc : (ArrayList<String>) calendarPending) {
            if (!pending.equals(""))
                pending += ",";
            pending = pending + idc;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // These key names are used as they stand; loadSelections reads the same strings, so
        // renaming either side loses stored selections.
        editor.putString("tccPreferenceCalendarSelelected", selected);
        editor.putString("tccPreferenceCalendarPending", pending);
        editor.apply();

        // :: UPDATE VIEW
        notifyItemChanged(position);
        // Refreshes the options menu so the fragment shows or hides its calendar item according to
        // whether calendarSelected is empty.
        if (context != null && context instanceof Activity) {
            ((Activity) context).invalidateOptionsMenu();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any preference change, from this adapter or elsewhere, replaces all five lists. Bound
        // rows are not redrawn here, so they pick up the new lists on their next bind.
        loadSelections();
    }

    public void loadSelections() {
        // Calendar lists stay empty unless the stored text is non-blank, since splitting "" would
        // give one empty entry.
        calendarSelected = new ArrayList<>();
        calendarPending = new ArrayList<>();
        calendarSynced = new ArrayList<>();

        String selected = prefs.getString("tccPreferenceCalendarSelelected", "");
        String pending = prefs.getString("tccPreferenceCalendarPending", "");
        String synced = prefs.getString("tccPreferenceCalendarSynced", "");
        String tornei = prefs.getString("tccPreferenceTornei", "");
        String gironi = prefs.getString("tccPreferenceGironi", "");

        if (selected.trim().length() > 0) {
            calendarSelected = new ArrayList<>(Arrays.asList(selected.split(",")));
        }

        if (pending.trim().length() > 0) {
            calendarPending = new ArrayList<>(Arrays.asList(pending.split(",")));
        }

        if (synced.trim().length() > 0) {
            calendarSynced = new ArrayList<>(Arrays.asList(synced.split(",")));
        }

        // Split unconditionally, so an empty value yields one empty string; the joins in
        // onItemClick add nothing for it while it is first.
        torneiIds = new ArrayList<>(Arrays.asList(tornei.split(",")));
        gironeIds = new ArrayList<>(Arrays.asList(gironi.split(",")));
    }
}
