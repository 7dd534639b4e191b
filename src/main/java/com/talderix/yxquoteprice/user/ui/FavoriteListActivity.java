/*
 * Hosts three favorite pages (two car-series lists and a dealer list) in a pager with a tab strip,
 * under a title bar whose right button toggles edit mode for the visible page. initView sets up
 * the title bar, then builds the fragment list, then attaches the pager and tabs; the listeners
 * later reach the fragments by fixed index in that list. The fields fragments, currentPage and
 * editMode are shared by the page-change listener, the title button click and onActivityResult,
 * and each of these updates them along with the button label. setSwitchEnabled and getTitleView
 * let other code lock page switching and reach the title bar.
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
import com.talderix.yxquoteprice.user.contract.FavoriteCarContract;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.user.data.FavoriteCarInfo;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.view.TitleView;
import com.talderix.yxquoteprice.view.slidingtab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends BaseAppCompatActivity implements FavoriteCarContract.FavoriteCarView {
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.view_pager)
    SetScrollViewPager mViewPager;
    @Bind(R.id.sliding_layout)
    SlidingTabLayout mSlidingTab;

    @BindColor(R.color.color_font_5a67ae)
    int TEXT_COLOR;

    @BindString(R.string.favorite_car_list)
    String FAVORITE_CAR_LIST;

    @BindString(R.string.edit)
    String EDIT;

    /**
     * True while the title button shows the finish label; flipped by the right click and reset to
     * false on page change and in onActivityResult.
     */
    private boolean editMode = false;
    /**
     * initFragments puts FavoriteCarSeriesFragment at index 0 and 1 and a FavoriteDealerFragment
     * at 2; the casts in setFragmentsEditable, onPageSelected and onActivityResult depend on that
     * order.
     */
    private List<Fragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, FavoriteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void refreshProfile() {

    }

    @Override
    public void showFavoriteCars(List<FavoriteCarInfo> carInfos) {

    }

    /**
     * Last position reported by onPageSelected, starting at 0; it decides which fragment the edit
     * toggle reaches.
     */
    private int currentPage = 0;

    /**
     * Locks or unlocks tab clicks and swipe paging together, so while disabled the user can leave
     * the current page by neither route; initView turns both on.
     */
    public void setSwitchEnabled(boolean enabled) {
        mSlidingTab.setCanClickTabSwitch(enabled);
        mViewPager.setCanScroll(enabled);
    }

    public TitleView getTitleView() {
        return mTitleView;
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            finish();
        }
    }

    /**
     * Forwards the edit state only to the fragment on the current page: series pages get
     * setSelectMode, the dealer page gets setEditMode, and any other position does nothing. The
     * return in case 0 has the same effect as the breaks.
     */
    private void setFragmentsEditable(boolean editable) {
        switch (currentPage) {
            case 0:
                FavoriteCarSeriesFragment testDriveSeriesFragment = (FavoriteCarSeriesFragment) fragments.get(0);
                testDriveSeriesFragment.setSelectMode(editable);
                return;
            case 1:
                FavoriteCarSeriesFragment usedCarSeriesFragment = (FavoriteCarSeriesFragment) fragments.get(1);
                usedCarSeriesFragment.setSelectMode(editable);
                break;
            case 2:
                FavoriteDealerFragment dealerFragment = (FavoriteDealerFragment) fragments.get(2);
                dealerFragment.setEditMode(editable);
                break;
        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_list;
    }

    @Override
    protected void initData() {

    }

    @BindString(R.string.car_series)
    String CAR_SERIES;

    @BindString(R.string.car_style)
    String CAR_TYPE;

    @BindString(R.string.dealer)
    String DEALER;

    /**
     * Order matters: initFragments must fill the list before initPager installs an adapter that
     * reads it, and the title bar must be set up before page changes adjust its right button.
     */
    @Override
    protected void initView() {
        initTitleBar();
        initFragments();
        initPager();
        setSwitchEnabled(true);
    }

    @BindString(R.string.finish)
    String FINISH;

    private void initTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_TEXT);
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setTitle(FAVORITE_CAR_LIST);
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setRightText(EDIT);
        mTitleView.setRightTextColor(TEXT_COLOR);
        mTitleView.setRightTextSize(14);
        // The edit button starts hidden; onPageSelected shows it only when the selected page
        // reports data.
        mTitleView.setRightVisibility(View.GONE);
        mTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEvent(getContext(), "favorite_edit_click");
                // The label shows the action the next tap will take: EDIT while not editing,
                // FINISH while editing. The flag is flipped after the label is set and then pushed
                // to the current fragment.
                if (editMode) {
                    mTitleView.setRightText(EDIT);
                } else {
                    mTitleView.setRightText(FINISH);
                }
                editMode = !editMode;
                setFragmentsEditable(editMode);
            }
        });
    }

    /**
     * Each fragment receives a type extra of 1, 2 or 3 matching its tab; the two series tabs share
     * FavoriteCarSeriesFragment and differ only by this value.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        Bundle seriesBundle = new Bundle();
        seriesBundle.putInt("type", 1);
        FavoriteCarSeriesFragment carSeriesFragment = FavoriteCarSeriesFragment.newInstance(seriesBundle);
        fragments.add(carSeriesFragment);

        Bundle carTypeBundle = new Bundle();
        carTypeBundle.putInt("type", 2);
        FavoriteCarSeriesFragment carTypeFragment = FavoriteCarSeriesFragment.newInstance(carTypeBundle);
        fragments.add(carTypeFragment);

        Bundle dealerBundle = new Bundle();
        dealerBundle.putInt("type", 3);
        FavoriteDealerFragment dealerFragment = FavoriteDealerFragment.newInstance(dealerBundle);
        fragments.add(dealerFragment);
    }

    private void initPager() {
        mViewPager.setAdapter(new FavoritePagerAdapter(getSupportFragmentManager()));
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch leaves edit mode: the flag is cleared, and when the button is
                // shown its label is reset to EDIT.
                currentPage = position;
                editMode = false;
                switch (position) {
                    case 0:
                    case 1:
                        FavoriteCarSeriesFragment favoriteCarSeriesFragment = (FavoriteCarSeriesFragment) fragments.get(position);
                        // For example, moving to position 1 with an empty list hides the button,
                        // while moving to 2 shows it only when hasSelectedDealers() is true.
                        if (favoriteCarSeriesFragment.hasData()) {
                            mTitleView.setRightVisibility(View.VISIBLE);
                            mTitleView.setRightText(EDIT);
                        } else {
                            mTitleView.setRightVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        FavoriteDealerFragment favoriteDealerFragment = (FavoriteDealerFragment) fragments.get(position);
                        if (favoriteDealerFragment.hasSelectedDealers()) {
                            mTitleView.setRightVisibility(View.VISIBLE);
                            mTitleView.setRightText(EDIT);
                        } else {
                            mTitleView.setRightVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, a limit of 3 keeps every page's fragment alive as a neighbour, so the
        // fragments held in the list stay attached while off screen.
        mViewPager.setOffscreenPageLimit(3);
        // Tab titles follow the same order as the fragment list, so tab i labels fragments.get(i).
        mSlidingTab.setViewPager(mViewPager, new String[]{CAR_SERIES, CAR_TYPE, DEALER});
    }

    /**
     * Backed by the shared fragments list, so getCount is 3 once initFragments has run.
     */
    private class FavoritePagerAdapter extends FragmentStatePagerAdapter {

        public FavoritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager may return a restored fragment without calling
            // getItem; writing it back into the list keeps later casts and calls aimed at the
            // instance actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code; the guard skips the work until all three fragments
        // exist, for example while the list is still null.
        if (fragments == null || fragments.size() != 3) {
            return;
        }
        // All three pages are reset, not only the current one: both series lists reload and leave
        // select mode, the dealer page clears its favorites and cancels editing, and then the
        // title returns to EDIT.
        FavoriteCarSeriesFragment fragmen0 = (FavoriteCarSeriesFragment) fragments.get(0);
        fragmen0.refreshData();
        fragmen0.exitSelectMode();

        FavoriteCarSeriesFragment fragmen1 = (FavoriteCarSeriesFragment) fragments.get(1);
        fragmen1.refreshData();
        fragmen1.exitSelectMode();

        FavoriteDealerFragment fragmen2 = (FavoriteDealerFragment) fragments.get(2);
        fragmen2.clearFavorites();
        fragmen2.cancelEdit();
        editMode = false;
        mTitleView.setRightText(EDIT);
    }

    /**
     * Returns the activity itself; the title click also uses it for StatisticsUtils.onEvent.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
