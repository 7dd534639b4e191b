/*
 * Shows a three-page onboarding pager with a row of indicator dots and one button below it. On the
 * earlier pages the button moves forward one page. On the last page it stores false under the
 * guide preference key, opens the main screen and closes this activity. Page changes are tracked
 * in onPageScrolled, which moves the dot highlight and restyles the button for each page.
 * currentPage is shared state that both this listener and the button read.
 */
package com.talderix.yxquoteprice.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.PreferenceStore;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class GuideActivity extends Activity {

    @Bind(R.id.guide_viewpager)
    ViewPager mGuideViewPager;
    @Bind(R.id.indicator)
    LinearLayout indicator;
    @Bind(R.id.guide_spalsh_next)
    TextView goHome;

    /**
     * One page is built per entry; the button logic and the page styling assume exactly three
     * pages, indexed 0 to 2.
     */
    private int[] guideImages = new int[]{
            R.mipmap.guide_05,
            R.mipmap.guide_06,
            R.mipmap.guide_07
    };


    /**
     * The 4 is only the initial capacity; the list holds one inflated page per image.
     */
    private ArrayList<View> guideViews = new ArrayList<>(4);

    /**
     * Last page index seen by onPageScrolled; starts at 0 to match the pager's first page.
     */
    private int currentPage = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    private void initViewPager() {
        // Keeps up to four pages alive on each side of the current one, which covers all three
        // pages, so no page is destroyed while swiping.
        mGuideViewPager.setOffscreenPageLimit(4);
        for (int i = 0; i < guideImages.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_guide_item, mGuideViewPager, false);
            SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.guide_image);
            image.setBackgroundResource(guideImages[i]);
            goHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    // Index 2 is the last page. Anywhere else the pager moves forward one page,
                    // which fires onPageScrolled and updates currentPage.
                    if (currentPage == 2) {
                        //保存引导页显示状态
                        PreferenceStore.getInstance().putBoolean2("jump_to_guide_page_key", false);

                        MainActivity.start2(GuideActivity.this);
                        finish();
                    } else {
                        mGuideViewPager.setCurrentItem(currentPage+1);
                    }
                }
            });
            guideViews.add(view);
        }

        if (mGuideViewPager != null) {
            mGuideViewPager.setAdapter(new GuidePagerAdapter());
            // Built after the adapter is set, so getCurrentItem reports the page whose dot should
            // be highlighted, 0 at start.
            refreshIndicator(guideImages.length, mGuideViewPager);
            mGuideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // 取消圆点选中
                    if (currentPage >= 0) {
                        // The modulo keeps the index within the dot count; for example,
                        // currentPage 2 maps to child 2 of 3. During a drag, position is the
                        // leftmost visible page, so the highlight moves only once the next page
                        // fully settles.
                        View dotBefore = indicator.getChildAt(currentPage % guideImages.length);
                        if (dotBefore != null) {
                            dotBefore.setBackgroundResource(R.mipmap.splash_index);
                        }
                    }
                    // 圆点选中
                    View doCurrent = indicator.getChildAt(position % guideImages.length);
                    if (doCurrent != null) {
                        doCurrent.setBackgroundResource(R.mipmap.splash_select_index);
                    }
                    currentPage = position;
                    // Each page sets its own button text, color and background; page 2 switches to
                    // the ending text, which matches the click that finishes the guide.
                    if (position == 0) {
                        goHome.setText(getString(R.string.guide_next_text));
                        goHome.setTextColor(getResources().getColor(R.color.color_splash_text_01));
                        goHome.setBackgroundResource(R.mipmap.splash_button_01);
                    } else if (position == 1) {
                        goHome.setText(getString(R.string.guide_next_text));
                        goHome.setTextColor(getResources().getColor(R.color.color_splash_text_02));
                        goHome.setBackgroundResource(R.mipmap.splash_button_02);
                    } else if (position == 2) {
                        goHome.setText(getString(R.string.guide_end_text));
                        goHome.setTextColor(getResources().getColor(R.color.color_splash_text_03));
                        goHome.setBackgroundResource(R.mipmap.splash_button_03);
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Serves the pre-inflated page views directly; each page's key object is its own view, so
     * isViewFromObject is an identity check.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Nothing is saved or restored, because the pages are rebuilt in onCreate.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Removes the view only from the container; it stays in guideViews and is added back when
         * instantiateItem runs again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

    }

    /**
     * Dot width comes from the drawable's intrinsic width and height is fixed at 9 dp; margins are
     * 5 dp on top and 10 dp on the right, so every dot, including the last, has trailing space.
     */
    private void addIndicatorDot(int imgId) {
        View dot = new View(this);
        int width = getResources().getDrawable(imgId).getIntrinsicWidth();
        int height = CommonUtils.dpToPx(this, 9.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        int topMargin = CommonUtils.dpToPx(this, 5.0F);
        int rightMargin = CommonUtils.dpToPx(this, 10.0F);
        params.topMargin = topMargin;
        params.rightMargin = rightMargin;
        dot.setLayoutParams(params);
        dot.setBackgroundResource(imgId);
        indicator.addView(dot);
    }

    /**
     * 刷新设置引导点数目
     */
    private void refreshIndicator(int newCount, ViewPager mSwitchViewpager) {
        indicator.removeAllViews();
        // With one page or none, no dots are shown. Otherwise the current item's dot gets the
        // selected image and the others get the plain one; for example, 3 pages at item 0 give
        // selected, plain, plain.
        if (newCount > 1) {
            int idx = mSwitchViewpager.getCurrentItem();
            for (int i = 0; i < newCount; i++) {
                if (idx == i)
                    addIndicatorDot(R.mipmap.splash_select_index);
                else
                    addIndicatorDot(R.mipmap.splash_index);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must come before initViewPager, which uses the bound pager, dot row and button.
        ButterKnife.bind(this);
        initViewPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view references once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
