package app.quiz;

import android.view.View;

import com.belnodex.visionnotes.view.SlidingTabLayout;

/**
 * Keeps the tab strip indicator and its scroll in step with the pager. Each event is then
 * forwarded to the layout's own listener when one is set.
 */
public class TabPageChangeListener implements PageChangeListener {
	final SlidingTabLayout tabLayout;
	
    private TabPageChangeListener(SlidingTabLayout tabLayout) {

		this.tabLayout=tabLayout;
	}

    // The marker parameter only gives outside callers access to the private constructor.
    public TabPageChangeListener(SlidingTabLayout tabLayout, Placeholder2 tag) {
        this(tabLayout);
    }

	private int selectedPosition;

    @Override
    public void onPageSelected(int n) {
        selectedPosition = n;
        if (SlidingTabLayout.getPageChangeListener(tabLayout) != null) {
            SlidingTabLayout.getPageChangeListener(tabLayout).onPageSelected(n);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	
    	  int childCount = SlidingTabLayout.getTabStrip(tabLayout).getChildCount();
          // Ignores paging events that arrive before the tabs exist or point past the last tab.
          if (childCount == 0 || position < 0 || position >= childCount) {
              return;
          }
    	
        SlidingTabLayout.getTabStrip(tabLayout).updateSelection(position, positionOffset);

        int n = 0;
        View view = SlidingTabLayout.getTabStrip(tabLayout).getChildAt(position);
        if (view != null) {
            // The scroll offset is a fraction of the current tab's width. For example, a 200 px
            // tab at offset 0.25 gives 50.
            n = (int)(view.getWidth() * positionOffset);
        }
        
        
        SlidingTabLayout.scrollToTab(tabLayout,position, n);
        
        if (SlidingTabLayout.getPageChangeListener(tabLayout) != null) {
            SlidingTabLayout.getPageChangeListener(tabLayout).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int n) {
        if (selectedPosition == 0) {
            SlidingTabLayout.getTabStrip(tabLayout).updateSelection(n, 0.0f);
            
            SlidingTabLayout.scrollToTab(tabLayout,n, 0);
        }
        // Forwarding happens after the strip is updated, whatever selectedPosition is.
        if (SlidingTabLayout.getPageChangeListener(tabLayout) != null) {
            SlidingTabLayout.getPageChangeListener(tabLayout).onPageScrollStateChanged(n);
        }
    }

}
