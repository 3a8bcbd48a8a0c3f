/*
 * Supplies one DayFragment page per day of the group held by a GironeActivity, with titles
 * numbered from one. Each page receives the group id and its day number as arguments.
 */
package app.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tcc.android.common.tccdb.GironeActivity;
import com.tcc.android.sampdorianews.R;

import java.util.Locale;

public final class DayPagerAdapter extends FragmentStatePagerAdapter
{
  public final GironeActivity activity;
  public final String dayTitle;

  public DayPagerAdapter(GironeActivity activity, FragmentManager fm)
  {
    super(fm);

    this.activity = activity;
    // Built once per adapter and upper-cased with the default locale.
    this.dayTitle = activity.getResources().getString(R.string.i18n_tccdb_day).toUpperCase(Locale.getDefault());
  }

  @Override
  public final int getCount()
  {
    // Page count follows the activity's totale; if it changes, the pager must be told to
    // refresh.
    return activity.totale;
  }

  @Override
  public final CharSequence getPageTitle(int position)
  {
    // Positions are zero-based, so position 0 is titled with the day label followed by " 1".
    return dayTitle + " " + Integer.toString(position + 1);
  }

  @Override
  public final Fragment getItem(int index)
  {
    Fragment fragment = new DayFragment();
    
    Bundle args = new Bundle();
    
    args.putString("idg", activity.groupId);
    // Day numbers are one-based strings: index 2 becomes "3".
    args.putString("g", Integer.toString(index + 1));
    
    fragment.setArguments(args);
    
    return fragment;
  }
}
