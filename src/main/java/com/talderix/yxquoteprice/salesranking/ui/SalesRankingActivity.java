/*
 * Shows seven sales-ranking pages in a swipeable pager with a tab strip, plus a month label in the
 * title bar that opens a month picker. initTitleBar() and initFragments() prepare the title and
 * build one SalesRankingFragment per ranking type. initViewPager() then needs both that fragment
 * list and the tab titles loaded in initData(). Picking a month rewrites the label and pushes the
 * month, as yyyyMM, into every page. The pager adapter writes restored fragment instances back
 * into the shared list, so those month updates reach the pages actually on screen.
 */
package com.talderix.yxquoteprice.salesranking.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.user.ui.SetScrollViewPager;
import com.talderix.yxquoteprice.view.monthpicker.MonthPickerDialog;
import com.talderix.yxquoteprice.view.slidingtab.SlidingTabLayout;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量排行页面
 */

public class SalesRankingActivity extends BaseAppCompatActivity {
    @Bind(R.id.title_view)
    LinearLayout mTitleView;
    @Bind(R.id.right_text)
    TextView mMonth;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.sliding_layout)
    SlidingTabLayout mSlidingTab;
    @Bind(R.id.view_pager)
    SetScrollViewPager mViewPager;

    /**
     * The binder fills this colour and the three strings below from resources when the activity is
     * bound.
     */
    @BindColor(R.color.color_budget_condition_unselected_text)
    int UNSELECTED_COLOR;
    @BindString(R.string.sales_ranking)
    String SALES_RANKING_STRING;
    @BindString(R.string.year)
    String YEAR_STRING;
    @BindString(R.string.month)
    String MONTH_STRING;

    /**
     * Tab titles from the price_ranking_type array; their count also sets how many pages the pager
     * keeps alive.
     */
    private String [] rankingTypes;
    private List<Fragment> fragments;
    private int currentIndex = 0;


    /**
     * Wired by the binder to clicks on left_layout.
     */
    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    @Override
    public Context getContext() {
        // The activity serves as its own Context.
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_ranking;
    }

    @Override
    protected void initData() {
        // Titles are loaded before initViewPager(), which reads their length and passes them to
        // the tab strip.
        rankingTypes = getResources().getStringArray(R.array.price_ranking_type);

        initViewPager();
    }

    @Override
    protected void initView() {
        // Lets a tap on a tab switch pages, in addition to swiping.
        mSlidingTab.setCanClickTabSwitch(true);
        initTitleBar();
        initFragments();
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    private void initTitleBar() {
        mTitle.setText(SALES_RANKING_STRING);
        mMonth.setTextColor(UNSELECTED_COLOR);
        // The one-argument setTextSize uses scaled pixels, so this is 14sp.
        mMonth.setTextSize(14);
        // The month the pages load first (SalesRankingFragment's yearMonth, 201706).
        mMonth.setText("2017" + YEAR_STRING + "6" + MONTH_STRING);
        mMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HookUtil.hookOnClick("onClick", view);
                showMonthPicker();
            }
        });
        // The cast holds only while the month label's parent in the layout is a RelativeLayout;
        // the rule pins the label to the right edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMonth.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mMonth.setLayoutParams(layoutParams);
    }

    private void showMonthPicker() {
        // The picker offers January 2015 through December 2017 and opens on 2017, month 8.
        MonthPickerDialog picker = new MonthPickerDialog(this, 1);
        picker.setItemHeight(80);
        picker.setStartDate(2015, 1);
        picker.setEndDate(2017, 12);
        picker.setSelectedDate(2017, 8);
        picker.setCanceledOnTouchOutside(true);
        picker.setIndicatorVisible(true);
        picker.setListener(new MonthPickerDialog.MonthPickerListener() {
            @Override
            public void onMonthSelected(String year, String month) {
                mMonth.setText(year + YEAR_STRING + month + MONTH_STRING);
                // Every ranking page reloads for the picked month, e.g. "2017" and "8" give 201708.
                int yearMonth = Integer.parseInt(year) * 100 + Integer.parseInt(month);
                // Every list entry is a SalesRankingFragment, because initFragments() adds only
                // that type, so the cast holds for every page.
                for (Fragment fragment : fragments) {
                    ((SalesRankingFragment) fragment).setYearMonth(yearMonth);
                }
            }
        });
        picker.show();
    }

    private void initFragments() {

        // List position equals the "type" argument: pages 0 to 6, in tab order.
        fragments = new ArrayList<>();

        Bundle result0 = new Bundle();
        result0.putInt("type", 0);
        fragments.add(SalesRankingFragment.newInstance(result0));

        Bundle result1 = new Bundle();
        result1.putInt("type", 1);
        fragments.add(SalesRankingFragment.newInstance(result1));

        Bundle result2 = new Bundle();
        result2.putInt("type", 2);
        fragments.add(SalesRankingFragment.newInstance(result2));

        Bundle result3 = new Bundle();
        result3.putInt("type", 3);
        fragments.add(SalesRankingFragment.newInstance(result3));

        Bundle result4 = new Bundle();
        result4.putInt("type", 4);
        fragments.add(SalesRankingFragment.newInstance(result4));

        Bundle result5 = new Bundle();
        result5.putInt("type", 5);
        fragments.add(SalesRankingFragment.newInstance(result5));

        Bundle result6 = new Bundle();
        result6.putInt("type", 6);
        fragments.add(SalesRankingFragment.newInstance(result6));
    }

    private void initViewPager() {
        mViewPager.setAdapter(new SalesRankingPagerAdapter(getSupportFragmentManager()));
        // Stops the swipe-back page from intercepting touch events, so horizontal drags reach the
        // pager.
        SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
                // All three callbacks are empty; page changes need no extra handling here.
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the tab count, so every page stays alive with its loaded list and page
        // counter.
        mViewPager.setOffscreenPageLimit(rankingTypes.length);
        // The tab strip takes its titles from rankingTypes and follows the pager's position.
        mSlidingTab.setViewPager(mViewPager, rankingTypes);
    }


    /**
     * Serves pages straight from the activity's fragment list.
     */
    private class SalesRankingPagerAdapter extends FragmentStatePagerAdapter {
        public SalesRankingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list (seven), not from the number of tab
            // titles.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored from saved FragmentManager state instead of the
            // one from getItem(). Storing that fragment back keeps setYearMonth() calls going to
            // the instance that is displayed.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

}
