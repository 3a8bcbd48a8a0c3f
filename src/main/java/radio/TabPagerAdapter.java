/*
 * Supplies the tabs for three kinds of host activity, selected by tabType. Type 0 is a program
 * page with a description tab, plus a podcast tab when it has a podcast id. Type 1 is a schedule
 * with seven day tabs. Any other value is a standings page whose tabs come from the host's map.
 * Each method casts the host to the activity class for its type, so tabType must match the
 * activity passed in. getCount, getPageTitle and getItem must agree on the same tab set.
 */
package radio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.ClassificaFragment;
import app.fragments.TopScorersFragment;
import app.ui.BaseAdActivity;

import com.tcc.android.common.radio.ProgrammaActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.tccdb.ClassificaActivity;
import com.tcc.android.sampdorianews.R;

import java.util.Map;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final BaseAdActivity host;
    public int tabType;

    /**
     * Shortcut for standings pages: tabType 2 falls to the default branch everywhere.
     */
    public TabPagerAdapter(ClassificaActivity classificaActivity, FragmentManager fragmentManager) {
        this(classificaActivity, fragmentManager, 2);
    }

    @Override
    public final int getCount() {
        BaseAdActivity baseAdActivity = this.host;
        switch (this.tabType) {
            case 0:
                // Two tabs only when podcastId is positive; otherwise only the description tab
                // appears.
                return ((ProgrammaActivity) baseAdActivity).podcastId > 0 ? 2 : 1;
            case 1:
                return 7;
            default:
                // One tab per map entry, so an empty map gives no tabs.
                return ((ClassificaActivity) baseAdActivity).tabs.size();
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        BaseAdActivity baseAdActivity = this.host;
        switch (this.tabType) {
            case 0:
                if (position == 0) {
                    return ((ProgrammaActivity) baseAdActivity).getResources().getString(R.string.i18n_radio_title_description);
                }
                // Positions past 1 get an empty title.
                return position == 1 ? ((ProgrammaActivity) baseAdActivity).getResources().getString(R.string.i18n_radio_title_podcast) : "";
            case 1:
                // Indexed by positions 0 to 6 from getCount, so shortWeekdays needs at least seven
                // entries.
                return ((RadioActivity) baseAdActivity).shortWeekdays[position];
            default:
                ClassificaActivity classificaActivity = (ClassificaActivity) baseAdActivity;
                Map<Integer, String> map = classificaActivity.tabs;
                // Tab order follows the map's iteration order, which must match the key order used
                // in getItem.
                return map.values().toArray(new String[map.size()])[position].toUpperCase();
        }
    }

    @Override
    public final Fragment getItem(int position) {
        BaseAdActivity baseAdActivity = this.host;
        switch (this.tabType) {
            case 0:
                // Both tabs use a PodcastListFragment; the two positions differ only in the
                // isDescription flag.
                Fragment podcastListFragment = new PodcastListFragment();
                Bundle bundle = new Bundle();
                ProgrammaActivity programmaActivity = (ProgrammaActivity) baseAdActivity;
                // getExtras() is called for each value, so the host's intent must carry extras or
                // getString fails on null.
                String string = programmaActivity.getIntent().getExtras().getString("ida");
                String string2 = programmaActivity.getIntent().getExtras().getString("description");
                String string3 = programmaActivity.getIntent().getExtras().getString("long_description");
                String string4 = programmaActivity.getIntent().getExtras().getString("thumb");
                bundle.putString("ida", string);
                bundle.putString("description", string2);
                bundle.putString("long_description", string3);
                bundle.putString("thumb", string4);
                if (position == 0) {
                    bundle.putBoolean("isDescription", true);
                }
                if (position == 1) {
                    bundle.putBoolean("isDescription", false);
                }
                podcastListFragment.setArguments(bundle);
                return podcastListFragment;
            case 1:
                Fragment programListFragment = new ProgramListFragment();
                Bundle bundle2 = new Bundle();
                // The day id is one-based: position 0 sends "1" and position 6 sends "7".
                bundle2.putString("idg", String.valueOf(position + 1));
                // Maps the calendar weekday (Sunday = 1) to a Monday-based tab index
                int todayIndex = ((RadioActivity) baseAdActivity).dayOfWeek;
                // For example Sunday (1) becomes 6, Monday (2) becomes 0 and Saturday (7) becomes
                // 5.
                if (todayIndex == 1) {
                    todayIndex = 6;
                } else {
                    todayIndex -= 2;
                }
                // At most one of the seven positions matches, so at most one tab is marked as
                // today.
                if (todayIndex == position) {
                    bundle2.putBoolean("isToday", true);
                } else {
                    bundle2.putBoolean("isToday", false);
                }
                programListFragment.setArguments(bundle2);
                return programListFragment;
            default:
                ClassificaActivity classificaActivity = (ClassificaActivity) baseAdActivity;
                Map<Integer, String> map = classificaActivity.tabs;
                // Keys are read in the same iteration order as the titles in getPageTitle, so each tab gets
                // its title.
                Integer num = map.keySet().toArray(new Integer[map.size()])[position];
                Fragment fragment = null;
                // Key 1 yields the standings fragment and key 2 the top scorers; any other key
                // leaves fragment null, and null is returned.
                if (num.intValue() == 1) {
                    fragment = new ClassificaFragment();
                }
                if (num.intValue() == 2) {
                    fragment = new TopScorersFragment();
                }
                Bundle bundle3 = new Bundle();
                // Both fragment kinds receive the host's groupId and teamId.
                bundle3.putString("idg", classificaActivity.groupId);
                bundle3.putString("idt", classificaActivity.teamId);
                if (fragment != null) {
                    fragment.setArguments(bundle3);
                }
                return fragment;
        }
    }

    /**
     * tabType picks the branch in every method, and the host is cast to that branch's activity
     * class.
     */
    public TabPagerAdapter(BaseAdActivity baseAdActivity, FragmentManager fragmentManager, int tabType) {
        super(fragmentManager);
        this.tabType = tabType;
        this.host = baseAdActivity;
    }
}
