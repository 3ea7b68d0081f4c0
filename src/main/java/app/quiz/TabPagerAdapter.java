/*
 * addFragment fills two parallel lists together, so position i indexes both a fragment and its
 * title. FragmentPagerAdapter asks getItem only when its manager holds no fragment for a position
 * yet, and keeps it after that. getCount reads the list size, so the pager sees every page added
 * before it asks.
 */
package app.quiz;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnodex.visionnotes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home screen, one fragment per tab in the order they were added. createTabView
 * gives the view the tab strip shows for a page.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    final Context context;
    final List<Fragment> fragments = new ArrayList<Fragment>();
    final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the added pages throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View createTabView(int position) {
        // Inflated with no parent, so the root's layout params are dropped; the root of home_tab
        // must be a TextView or the cast throws.
        TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.home_tab, null);
        tab.setText(titles.get(position));
        return tab;
    }
}
