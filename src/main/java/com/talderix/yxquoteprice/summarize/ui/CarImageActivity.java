/*
 * Shows a car's photos as swipeable pages with a row of tabs, one tab per photo group. Data flows
 * from the presenter, which is given serialId in initData, into showImages. collectImages then
 * flattens the groups into one URL list plus parallel name and size lists, and initViewPager
 * builds the pager and tabs from those lists. The page-change listener and the tab listener keep
 * each other in step through currentPosition and groupSizes. The identifiers passed in through
 * start are kept in the saved-instance bundle so they survive re-creation.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.summarize.contract.CarImageContract;
import com.talderix.yxquoteprice.summarize.presenter.CarImagePresenter;
import com.talderix.yxquoteprice.summarize.data.CarImageInfo;
import com.talderix.yxquoteprice.view.TitleView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CarImageActivity extends BaseAppCompatActivity implements CarImageContract.View2{
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.car_image_tabs)
    TabLayout mTablayout;
    @Bind(R.id.car_image_current_number)
    TextView mCurrentNumber;
    private ViewPager viewPager;

    /**
     * Every group's URLs joined in group order, one entry per pager page.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * groupNames and groupSizes are parallel: index i describes tab i and the run of pages that
     * belongs to it in imageUrls.
     */
    private ArrayList<String> groupNames = new ArrayList<>();
    private ArrayList<Integer> groupSizes = new ArrayList<>();

    // 当前位置
    private int currentPosition;

    // Current image real number
    private int imageCount;
    /**
     * serialId picks which photos are requested; carId and sourceId are only passed on to the loan
     * screen.
     */
    private int serialId;
    private int carId;
    private String title;
    /**
     * Reassigned every time the adapter builds a page, so it holds the page created most recently,
     * which is not always the page on screen.
     */
    private SimpleDraweeView currentImageView;

    private CarImagePresenter presenter;
    private TabSelectedListener tabListener;
    private String sourceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_image;
    }

    @Override
    protected void initData() {
        presenter = new CarImagePresenter();
        // The view is attached before the request goes out so the presenter has somewhere to
        // deliver showImages.
        presenter.attachView(this);
        presenter.requestCarImages(serialId);
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            // Long titles are cut to 19 characters with an ellipsis added, so a 25-character title
            // is shown as its first 19 characters followed by "...".
            if (title.length() > 19) {
                mTitleView.setTitle(title.substring(0, 19) + "...");
            } else {
                mTitleView.setTitle(title);
            }
        }
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back_white);
        mTitleView.setTitleColor(getResources().getColor(R.color.color_white));
        mTitleView.setBackgroundColor(getResources().getColor(R.color.color_black));
        mTitleView.setDividerLineColor(getResources().getColor(R.color.color_black));
        tabListener = new TabSelectedListener();
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {
        // A non-null bundle is state saved by onSaveInstanceState; otherwise the values come from
        // the extras put there by start, using the same four keys.
        if (bundle != null) {
            title = bundle.getString("title");
            carId = bundle.getInt("carId");
            serialId = bundle.getInt("serialId");
            sourceId = bundle.getString("sourceId");
        } else {
            Bundle extras = getIntent().getExtras();
            carId = extras.getInt("carId");
            serialId = extras.getInt("serialId");
            title = extras.getString("title");
            sourceId = extras.getString("sourceId");
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is cancelled first so an answer that is still pending is not delivered
        // after the lists below have been cleared.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        if(imageUrls != null && !imageUrls.isEmpty()){
            imageUrls.clear();
        }
        if(groupNames != null && !groupNames.isEmpty()){
            groupNames.clear();
        }
        if(groupSizes != null && !groupSizes.isEmpty()){
            groupSizes.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onErrorReload() {
        // The photos are asked for again with the same serialId before the base class handles its
        // own reload.
        presenter.requestCarImages(serialId);
        super.onErrorReload();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("carId", carId);
        outState.putInt("serialId", serialId);
        outState.putString("title", title);
        outState.putString("sourceId", sourceId);

    }

    /**
     * 顶栏的切换
     */
    private void setupTabs() {

        // The listener is set before any tab is added, so the selection of the first added tab
        // also reaches TabSelectedListener.
        mTablayout.setTabMode(TabLayout.MODE_FIXED);
        mTablayout.setBackgroundColor(getResources().getColor(R.color.color_black));
        mTablayout.setOnTabSelectedListener(tabListener);
        if (groupNames == null || groupNames.size() == 0)
            return;
        // One tab is added per entry in groupNames, in order, so tab index equals group index.
        for (int i = 0; i < groupNames.size(); i++) {
            TabLayout.Tab tab = mTablayout.newTab().setText(groupNames.get(i));
            mTablayout.addTab(tab);
        }
    }

    /**
     * Puts the four values into the intent under the keys that onCreateBundle reads back.
     */
    public static void start(Context context, String title, int carId, int serialId, String sourceId) {
        Intent intent = new Intent(context, CarImageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("carId", carId);
        intent.putExtra("serialId", serialId);
        intent.putExtra("sourceId", sourceId);

        context.startActivity(intent);
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Result code 1100 is set before finishing, so the screen that launched this one
            // receives it.
            setResult(1100);
            finish();
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.car_image_viewpager);

        viewPager.setAdapter(new PagerAdapter() {

            // The page count is the size of the flat URL list, so collectImages must already have
            // run when the adapter is set.
            @Override
            public int getCount() {
                return getImageCount();// 返回图片数量
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing by
                // identity is enough.
                return view == object;// key value.和返回instantiateItem方法的返回值有关...
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Log.i(CarImageActivity.class.getSimpleName(), "instantiateItem: instantiateItem + position = " + position);
                // Each page is a new image view; pages are not reused, and destroyItem only
                // removes them from the container.
                currentImageView = new SimpleDraweeView(YXQuotePriceApp.getAppContext());
                ((GenericDraweeHierarchy) currentImageView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
                ((GenericDraweeHierarchy) currentImageView.getHierarchy()).setPlaceholderImage(getResources().getDrawable(R.mipmap.car_image_default), ScalingUtils.ScaleType.FIT_START);
                ((GenericDraweeHierarchy) currentImageView.getHierarchy()).setFailureImage(getResources().getDrawable(R.mipmap.car_image_default), ScalingUtils.ScaleType.FIT_START);
                ((GenericDraweeHierarchy) currentImageView.getHierarchy()).setFadeDuration(0);

                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                currentImageView.setLayoutParams(layoutParams);
                container.addView(currentImageView);

                String url = imageUrls.get(position);
                if (currentImageView != null && !TextUtils.isEmpty(url)) {
                    Uri uri;
                    // Scheme-relative addresses get an explicit scheme
                    if (!url.contains("http:") && !url.contains("https:")) {
                        url = "http:" + url;
                    }
                    uri = Uri.parse(url);
                    currentImageView.setImageURI(uri);
                }
                return currentImageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Log.i(CarImageActivity.class.getSimpleName(), "destroyItem: + position = " + position);
                container.removeView((View) object);
            }

        });
        // Tabs are built after the adapter is set and before the page listener is added.
        setupTabs();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 当前页卡数 当前位置/总数量
                if (mCurrentNumber != null && imageCount > 0) {
                    mCurrentNumber.setText((position + 1) + "/" + imageCount);
                }

                // currentPosition is updated before the tab is selected, so the resulting
                // onTabSelected sees the page as already inside its group and does not move the
                // pager again.
                currentPosition = position;
                viewPager.setCurrentItem(position);
                // Find the group that contains this page and select its tab
                int groupPosition = 0;
                int groupEndPosition = groupSizes.get(0);
                // Adds up group sizes until the running end passes the page. With groupSizes [3,
                // 2] and position 4, the end is 3, which is not greater than 4, so the group
                // becomes 1 and the end 5; the loop stops and tab 1 is selected.
                while (groupEndPosition <= position) {
                    groupPosition++;
                    groupEndPosition += groupSizes.get(groupPosition);
                }
                mTablayout.getTabAt(groupPosition).select();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not report a page it is already on, so moving to page 1 and then back to
        // 0 makes onPageSelected run for page 0 when there is a second page, setting the counter
        // and the tab.
        viewPager.setCurrentItem(1);
        viewPager.setCurrentItem(0);
    }

    private int getImageCount() {
        return imageUrls.size();
    }

    @OnClick(R.id.car_image_total_finances)
    void OnTotalFinances() {
        // The car and source identifiers from the launching intent are passed on; the last
        // argument is passed as null.
        BuyCarByLoanActivity.start(this, carId, sourceId, null);
    }

    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int i;
            // Starts at -1 so that adding the sizes of the earlier groups gives the index just
            // before this group's first page. With groupSizes [3, 2] and tab 1, it becomes 2, so
            // the group starts at page 3.
            int groupStartPosition = -1;
            for (i = 0; i < tab.getPosition(); i++) {
                groupStartPosition += groupSizes.get(i);
            }
            // Jump to the group's first page unless the current page is already inside the group
            if (currentPosition <= groupStartPosition + 1 || currentPosition >= groupStartPosition + 1 + groupSizes.get(i)) {
                viewPager.setCurrentItem(groupStartPosition + 1);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    @Override
    public void showImages(List<CarImageInfo> carImages) {
        // The lists have to be filled before initViewPager, because the adapter count, the tabs
        // and the page listener all read them.
        collectImages(carImages);
        initViewPager();
    }
    /**
     * @param carImageList 提取所有车图, 并且将每组的个数(图片名 所含图片的个数)对应
     */
    public void collectImages(List<CarImageInfo> carImageList) {
        // Results are appended to the lists and never replace them, so each new list of groups
        // adds more pages and tabs.
        if (carImageList != null && carImageList != null && carImageList.size() > 0) {
            for (int i = 0; i < carImageList.size(); i++) {
                CarImageInfo carImageInfo = carImageList.get(i);
                if (carImageInfo != null) {
                    List<CarImageInfo.CarImages> carImages = carImageInfo.getCarImageList();
                    // Only groups with at least one image entry are recorded. The size is the
                    // number of urls added, after null images or blank urls are skipped.
                    if (carImages != null && carImages.size() > 0) {
                        String groupName = carImageInfo.getGroupName();
                        if(!StringUtils.isEmpty(groupName)) {
                            groupNames.add(groupName);
                        } else {
                            groupNames.add("");
                        }
                        // Taking the URL count before and after the inner loop gives the group's
                        // size. A group whose image entries all lack a URL is still recorded, with
                        // size 0.
                        int groupStart = imageUrls.size();
                        for (int j = 0; j < carImages.size(); j++) {
                            CarImageInfo.CarImages image = carImages.get(j);
                            if (image != null) {
                                String url = image.getUrl();
                                if(!StringUtils.isEmpty(url)){
                                    imageUrls.add(url);
                                }
                            }
                        }
                        groupSizes.add(imageUrls.size() - groupStart);
                    }
                }
            }
        }
        // imageCount equals the total number of pages and is used as the denominator of the
        // "n/total" counter.
        imageCount = imageUrls.size();
    }
    @Override
    public Context getContext() {
        return this;
    }

}
