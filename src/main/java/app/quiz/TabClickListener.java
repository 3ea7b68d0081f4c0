package app.quiz;

import android.view.View;

import com.belnodex.visionnotes.view.SlidingTabLayout;

public class TabClickListener implements View.OnClickListener {
	 private TabClickListener(SlidingTabLayout tabLayout) {
			this.tabLayout=tabLayout;
		}

	 // The marker parameter only gives outside callers access to the private constructor.
	 public TabClickListener(SlidingTabLayout tabLayout, Placeholder2 tag) {
			this(tabLayout);
		}

	final SlidingTabLayout tabLayout;

    @Override
    public void onClick(View view) {
        // Finds the clicked view's index in the tab strip and shows that page. A view not in the
        // strip changes nothing.
        for (int i = 0; i < SlidingTabLayout.getTabStrip(tabLayout).getChildCount(); i++) {
            if (view == SlidingTabLayout.getTabStrip(tabLayout).getChildAt(i)) {
                SlidingTabLayout.getViewPager(tabLayout).setCurrentItem(i);
                break;
            }
        }
    }

}
