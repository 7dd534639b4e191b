/*
 * Hosts two browsing-history tabs in a pager driven by a sliding tab strip, with car series at
 * index 0 and dealer at index 1. The title bar's right text toggles edit mode. initView builds the
 * fragment list before the title bar and pager, because the adapter and click handlers read it.
 * Selecting a page records currentPosition and shows the right button only if that fragment
 * reports hasData. Tapping the button flips editMode, swaps its label between EDIT and FINISH, and
 * passes the new mode only to the fragment at currentPosition. The adapter shares the fragments
 * list and replaces entries with the instances actually attached.
 */
package com.talderix.yxquoteprice.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.view.TitleView;
import com.talderix.yxquoteprice.view.slidingtab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：浏览历史
 */
public class BrowsingHistoryActivity extends BaseAppCompatActivity {

    /**
     * These are filled by the binder from resources: CAR_SERIES and DEALER label the tabs, EDIT
     * and FINISH label the right button.
     */
    @BindString(R.string.car_series) String CAR_SERIES;
    @BindString(R.string.dealer) String DEALER;
    @BindString(R.string.edit) String EDIT;
    @BindString(R.string.finish) String FINISH;
    @BindColor(R.color.color_font_5a67ae) int TEXT_COLOR;
    @Bind(R.id.title_view) TitleView mTitleView;
    @Bind(R.id.sliding_layout) SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.view_pager) SetScrollViewPager mViewPager;

    private List<Fragment> fragments;
    /**
     * One flag for the whole activity: switching tabs keeps its value and the label it set, and
     * does not re-send it to the newly shown fragment.
     */
    private boolean editMode = false;
    /**
     * Starts at 0, which is the pager's first page, and changes only in onPageSelected.
     */
    private int currentPosition;

    @Override protected int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    /**
     * The order matters: initFragments must run before initViewPager, whose adapter calls
     * fragments.size() and fragments.get().
     */
    @Override protected void initView() {
        initFragments();
        initTitleBar();
        initViewPager();
        // Turns on both tab-click switching and swiping; calling setScrollEnabled(false) later
        // locks both together.
        setScrollEnabled(true);

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BrowsingHistoryActivity.class));
    }

    @Override protected void initData() {

    }

    @Override protected void onCreateBundle(Bundle savedInstanceState) {

    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Each fragment gets its own empty Bundle, so the two never share one arguments object.
        Bundle bundle = new Bundle();
        fragments.add(CarSeriesFragment.newInstance(bundle));
        bundle = new Bundle();
        fragments.add(DealerFragment.newInstance(bundle));
    }

    /**
     * 分发点击事件
     */
    private void setFragmentsEditMode(boolean enabled) {
        // Only the visible tab is told. For example, toggling while on tab 1 leaves
        // CarSeriesFragment's mode unchanged. The casts rely on the fixed order set in
        // initFragments.
        switch (currentPosition) {
            case 0:
                ((CarSeriesFragment) fragments.get(0)).setEditMode(enabled);
                break;
            case 1:
                ((DealerFragment) fragments.get(1)).setEditMode(enabled);
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Stops this activity's swipe-back page from intercepting touch events, so horizontal
        // drags reach the pager.
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
        // With only two pages and a limit of 2, both fragments stay created while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // ViewPager does not call this for the first page shown, so the right button's
            // starting visibility is not set here.
            @Override public void onPageSelected(int position) {
                currentPosition = position;
                switch (position) {
                    case 0: // 车型
                        if (((CarSeriesFragment) fragments.get(0)).hasData()) {
                            mTitleView.setRightVisibility(View.VISIBLE);
                        } else {
                            mTitleView.setRightVisibility(View.GONE);
                        }
                        break;
                    case 1:  // 经销商
                        if (((DealerFragment) fragments.get(1)).hasData()) {
                            mTitleView.setRightVisibility(View.VISIBLE);
                        } else {
                            mTitleView.setRightVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // The titles must follow the fragment list's order and length, which is car series then
        // dealer.
        mSlidingTabLayout.setViewPager(mViewPager, new String[]{CAR_SERIES, DEALER});
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_TEXT);
        mTitleView.setTitle(getString(R.string.browse_history));
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setLeftClickListener(new BackClickListener());
        // The label starts as EDIT to match editMode being false.
        mTitleView.setRightText(EDIT);
        mTitleView.setRightTextColor(TEXT_COLOR);
        mTitleView.setRightTextSize(14);
        mTitleView.setRightClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEvent(getContext(), "browsing_history_edit_click");
                // The label is picked from the old value before the flip. From false, the label
                // becomes FINISH, editMode becomes true, and the current fragment receives true.
                if (editMode) { // 编辑模式
                    mTitleView.setRightText(EDIT);
                } else {
                    mTitleView.setRightText(FINISH);
                }
                editMode = !editMode;
                setFragmentsEditMode(editMode);
            }
        });
    }

    /**
     * Gives other code access to the shared title bar, including its right button.
     */
    public TitleView getTitleView() {
        return mTitleView;
    }


    public void setScrollEnabled(boolean enabled) {
        this.mSlidingTabLayout.setCanClickTabSwitch(enabled);
        this.mViewPager.setCanScroll(enabled);
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentStatePagerAdapter can hand back a restored fragment instead of calling getItem.
         * Writing it back into the list makes hasData and setEditMode reach the instance that is
         * actually attached.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            finish();
        }
    }

    /**
     * Returns the activity itself; the edit-click statistics event uses it as its context.
     */
    @Override public Context getContext() {
        return this;
    }
}
