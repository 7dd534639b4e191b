/*
 * Shows a banner of ads at the top of the new-car list, or a default image when there are none.
 * The constructor inflates the header layout and binds its views. setHeadImg then creates or
 * refreshes a HomeImageViewPagerAdapter, turns auto-scroll and looping on only for two or more
 * ads, and rebuilds the dot indicators. AdPageChangeListener keeps the red dot in step with the
 * pager by mapping each page position to an ad index with modulo adCount, and it logs which slot
 * is shown. AdClickListener opens the link of the clicked ad.
 */
package com.talderix.yxquoteprice.home.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.home.data.HomePageHeadImg;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.WebUrls;
import com.talderix.yxquoteprice.view.AutoScrollViewPager;

public class NewCarHeaderView extends LinearLayout {

    @Bind(R.id.top_indicator)
    LinearLayout topIndicator;
    @Bind(R.id.home_default)
    ImageView homeDefault;
    @Bind(R.id.top_ad)
    AutoScrollViewPager topAd;
    @Bind(R.id.top_ad_layout)
    RelativeLayout topAdLayout;
    /**
     * The last page position seen by onPageScrolled, taken modulo adCount to find the dot to turn
     * white.
     */
    private int currentPosition = 0;
    private LinearLayout mLayout;
    private HomeImageViewPagerAdapter adPagerAdapter;
    private Context mcontext;
    /**
     * The ad count from the last setHeadImg, used as the modulo base that maps looped pager
     * positions to dots.
     */
    private int adCount = 0;
    private boolean mHasInited = false;

    public NewCarHeaderView(Context context) {
        super(context);
        mcontext = context;
        initView();
    }

    public NewCarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent so it can be added below with explicit layout params.
        // ButterKnife.bind then fills the @Bind fields from this inflated tree, which must happen
        // before setHeadImg touches them.
        mLayout = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.layout_new_car_header, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, mLayout);
        addView(mLayout, layoutParams);
    }

    private class AdClickListener implements HomeImageViewPagerAdapter.OnAdClickListener {

        @Override
        public void onAdClick(View adView, int position, HomePageHeadImg.AdInfoBean adInfo) {
            // A click acts only on an ad flagged clickable: it logs an event and opens the ad's
            // link with a fixed source code.
            if (adInfo != null && adInfo.isIsClick() && mcontext != null) {
                StatisticsUtils.onEvent(mcontext, "home_focus_map_click_event");
                String url = adInfo.getHrefUrl();
                WebUrls.openWebPageWithSource(mcontext, url, "1039");
            }
        }
    }

    private void addIndicatorDot(int drawableID) {
        View newView = new View(getContext());
        newView.setBackgroundResource(drawableID);
        // Each dot is a 7dp square. The cast below works because addView with a width and height
        // gives the child LinearLayout.LayoutParams, which then get 4dp top and right margins.
        topIndicator.addView(newView,
                CommonUtils.dpToPx(mcontext, 7.0F),
                CommonUtils.dpToPx(mcontext, 7.0F));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newView.getLayoutParams();
        lp.topMargin = CommonUtils.dpToPx(mcontext, 4.0F);
        lp.rightMargin = CommonUtils.dpToPx(mcontext, 4.0F);
        newView.setLayoutParams(lp);
    }

    private void updateIndicators(int adSize, ViewPager viewPager) {
        // Old dots are always cleared first, so a single ad ends up with an empty indicator.
        topIndicator.removeAllViews();
        // a single ad gets no indicator dots
        if (adSize > 1) {
            // The dot matching the pager's current item is red and the others are white; for
            // example, three ads with item 1 give white, red, white.
            int dotPosition = viewPager.getCurrentItem();
            for (int i = 0; i < adSize; i++) {
                if (dotPosition == i) {
                    addIndicatorDot(R.mipmap.dot_red);
                } else {
                    addIndicatorDot(R.mipmap.dot_white);
                }
            }
        }
    }

    public void setHeadImg(HomePageHeadImg headImg) {
        // headImg and its ad list must be non-null. With no ads only the default image shows, and
        // the pager and dots are hidden.
        adCount = headImg.getAdInfo().size();
        if (adCount == 0) {
            homeDefault.setVisibility(VISIBLE);
            topAd.setVisibility(GONE);
            topIndicator.setVisibility(GONE);
        } else {
            homeDefault.setVisibility(GONE);
            topAdLayout.setVisibility(VISIBLE);
            topAd.setVisibility(VISIBLE);
            topIndicator.setVisibility(VISIBLE);
            // The first call builds the adapter and sets the page listener and the 3-second
            // interval. Later calls only swap the ad list, so those settings stay as first set.
            if (adPagerAdapter == null) {
                adPagerAdapter = new HomeImageViewPagerAdapter(mcontext, headImg.getAdInfo());
                adPagerAdapter.setOnAdClickListener(new AdClickListener());
                // Auto-scroll and looping go together: both are on for two or more ads and both
                // are off for one.
                if (adCount > 1) {
                    topAd.startAutoScroll();
                    adPagerAdapter.setLoopEnabled(true);
                } else {
                    topAd.stopAutoScroll();
                    adPagerAdapter.setLoopEnabled(false);
                }
                topAd.setAdapter(adPagerAdapter);
                updateIndicators(adCount, topAd);
                topAd.setOnPageChangeListener(new AdPageChangeListener());
                topAd.setInterval(3000L);
            } else {
                adPagerAdapter.setAdList(headImg.getAdInfo());
                if (adCount > 1) {
                    topAd.startAutoScroll();
                    adPagerAdapter.setLoopEnabled(true);
                } else {
                    topAd.stopAutoScroll();
                    adPagerAdapter.setLoopEnabled(false);
                }
                // The pager is told about the new list before the dots are rebuilt from its
                // current item.
                adPagerAdapter.notifyDataSetChanged();
                updateIndicators(adCount, topAd);
            }
        }
    }

    public class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With no dots, as with a single ad, there is nothing to move and no event is logged.
            if (topIndicator == null || topIndicator.getChildCount() == 0) {
                return;
            }
            if (currentPosition >= 0) {
                // Looping positions are folded onto ad indexes. With adCount 3 and position 7, dot
                // 1 turns red, and the dot for the previous position turns white.
                View lastView = topIndicator.getChildAt(currentPosition % adCount);
                if (lastView != null) {
                    lastView.setBackgroundResource(R.mipmap.dot_white);
                }
            }
            View currentView = topIndicator.getChildAt(position % adCount);
            if (currentView != null) {
                currentView.setBackgroundResource(R.mipmap.dot_red);
            }
            currentPosition = position;
            // The slot index picks the label of a Click_HotSpot event: indexes 0 to 4 give one to
            // five, and anything higher gives more. The event is sent on every onPageScrolled
            // callback, which the pager issues repeatedly while a page moves, not once per page.
            if (position % adCount == 0) {
                StatisticsUtils.onEventWithFrom(mcontext, "Click_HotSpot", "one");
            } else if (position % adCount == 1) {
                StatisticsUtils.onEventWithFrom(mcontext, "Click_HotSpot", "two");
            } else if (position % adCount == 2) {
                StatisticsUtils.onEventWithFrom(mcontext, "Click_HotSpot", "three");
            } else if (position % adCount == 3) {
                StatisticsUtils.onEventWithFrom(mcontext, "Click_HotSpot", "four");
            } else if (position % adCount == 4) {
                StatisticsUtils.onEventWithFrom(mcontext, "Click_HotSpot", "five");
            } else if (position % adCount > 4) {
                StatisticsUtils.onEventWithFrom(mcontext, "Click_HotSpot", "more");
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
