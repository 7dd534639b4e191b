/*
 * Shows one group of car photos as a swipeable, zoomable pager, with a "group n/total" title, the
 * current photo's car name and a loan button. Parameters come from start's intent extras, or from
 * saved state, in onCreateBundle. initData builds an ImageParams request from them and asks
 * ImagePresenter to load images. The presenter calls back showGroups, which keeps the first
 * group's images and only then creates the pager. Page changes, and the first creation of page 0,
 * set the shared carId, which decides whether the loan button shows and which car OnTotalFinances
 * opens. Tapping a photo toggles hiding the overlays.
 */
package com.talderix.yxquoteprice.summarize.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.buycar.ui.BuyCarByLoanActivity;
import com.talderix.yxquoteprice.carimage.contract.ImageGroupContract;
import com.talderix.yxquoteprice.carimage.model.ImageGroup;
import com.talderix.yxquoteprice.carimage.model.ImageParams;
import com.talderix.yxquoteprice.carimage.presenter.ImagePresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.HackyViewPager;
import com.talderix.yxquoteprice.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class CarImageDetailActivity extends BaseAppCompatActivity implements ImageGroupContract.ImageGroupView {
    private ImagePresenter presenter;
    private ImageParams request;
    /**
     * Images of the first returned group, indexed by pager position in both the adapter and the
     * page listener; emptied in onDestroy.
     */
    private List<ImageGroup.ImageItem> images = new ArrayList<>();
    private HackyViewPager viewPager;
    private int serialId;
    private String sourceId;
    private int totalCount;
    /**
     * Zero-based index of the photo to open on; the title shows it plus one.
     */
    private int currentIndex;
    private String groupName;
    private int colorId;
    private int groupId;
    private int year;
    /**
     * Flipped by each photo tap; true while the title, name and loan button are hidden.
     */
    private boolean isFullScreen = false;
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.car_image_total_finances)
    TextView mTvLoan;
    @Bind(R.id.tv_car_name)
    TextView mTvName;
    /**
     * Car of the photo on screen, 0 when it has none. It starts from the launch extras, is
     * overwritten on each page change, and is read by the loan click and the full-screen toggle.
     */
    private int carId;
    private boolean firstImageShown = false;

    /**
     * The keys written here are the ones onCreateBundle reads back. Example: start(ctx, 0, 7, 12,
     * 2, "A", 0, 3, 0, src) opens on the third photo with the title "A 3/12".
     */
    public static void start(Context context, int carId, int serialId, int totalCount, int currentIndex, String groupName, int colorId, int groupId, int year, String sourceId) {
        Intent intent = new Intent(context, CarImageDetailActivity.class);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("carId", carId);
        intent.putExtra("serialId", serialId);
        intent.putExtra("totalCount", totalCount);
        intent.putExtra("currentIndex", currentIndex);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("colorId", colorId);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    private void initViewPager() {
        viewPager = (HackyViewPager) findViewById(R.id.car_image_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Set after the adapter is attached so the pager opens on the requested photo; for a
        // nonzero index this selection change reaches PageChangeListener.
        viewPager.setCurrentItem(currentIndex);
        // Tells the swipe-back page not to intercept touch events, so horizontal drags are left to
        // the pager.
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
    }

    /**
     * Opens the loan flow for carId, the car of the photo on screen; the button is only made
     * visible when that id is nonzero.
     */
    @OnClick(R.id.car_image_total_finances)
    void OnTotalFinances(){
        StatisticsUtils.onEvent(this, "car_image_detail_loan_click");
        BuyCarByLoanActivity.start(this, carId, sourceId, null);
    }

    @Override
    public void showNoData() {

    }

    /**
     * Only the first group is used. Its images are appended and the pager is built here, after
     * data arrives, so a null or empty list leaves the screen with no pager.
     */
    @Override
    public void showGroups(List<ImageGroup> imageGroups) {
        if (imageGroups != null && !imageGroups.isEmpty()){
            ImageGroup imageGroup = imageGroups.get(0);
            images.addAll(imageGroup.getImages());
            initViewPager();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_image;
    }

    /**
     * The request is built once and reused by onErrorReload. Zero carId, colorId and year are
     * treated as absent and not set on it; pageSize is the photo count the caller passed.
     */
    @Override
    protected void initData() {
        if (presenter == null){
            presenter = new ImagePresenter();
        }
        // The view is attached before loadImages so the presenter has a view to call back.
        presenter.attachView(this);

        if (request == null) {
            request = new ImageParams();
            request.setCsId(serialId);
            if (0 != carId) {
                request.setCarId(carId);
            }
            if (0 != colorId) {
                request.setColorId(colorId);
            }
            if(0 != year) {
                request.setYear(year);
            }
            request.setGroupId(groupId);
            request.setPageSize(totalCount);
            request.setSize(1);
        }

        presenter.loadImages(request);
    }

    /**
     * The title uses the starting index: groupName "A", currentIndex 0 and totalCount 5 give "A
     * 1/5".
     */
    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back_white);
        mTitleView.setTitleColor(getResources().getColor(R.color.color_white));
        mTitleView.setBackgroundColor(getResources().getColor(R.color.color_black));
        mTitleView.setDividerLineColor(getResources().getColor(R.color.color_black));
        mTitleView.setTitle(groupName + " "+(currentIndex + 1) +"/" + totalCount);
    }

    /**
     * Saved state wins over intent extras. The extras branch expects a launch through start,
     * because getExtras() returns null for an intent without extras and the next read would then
     * throw.
     */
    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            carId = savedInstanceState.getInt("carId");
            serialId = savedInstanceState.getInt("serialId");
            sourceId = savedInstanceState.getString("sourceId");
            totalCount = savedInstanceState.getInt("totalCount");
            currentIndex = savedInstanceState.getInt("currentIndex");
            groupName = savedInstanceState.getString("groupName");
            groupId = savedInstanceState.getInt("groupId");
            colorId = savedInstanceState.getInt("colorId", 0);
            year = savedInstanceState.getInt("year", 0);
        } else {

            Bundle bundle = getIntent().getExtras();

            carId = bundle.getInt("carId");
            serialId = bundle.getInt("serialId");
            sourceId = bundle.getString("sourceId");
            totalCount = bundle.getInt("totalCount");
            currentIndex = bundle.getInt("currentIndex");
            groupName = bundle.getString("groupName");
            colorId = bundle.getInt("colorId");
            groupId = bundle.getInt("groupId", 0);
            year = bundle.getInt("year", 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is nulled so onErrorReload after this point sends no request.
        if(null != presenter){
            presenter.cancel();
            presenter = null;
        }
        if(null != images && !images.isEmpty()){
            images.clear();
        }
        super.onDestroy();
    }

    /**
     * Retries with the same request object that initData built.
     */
    @Override
    protected void onErrorReload() {
        if(null != presenter){
            presenter.loadImages(request);
        }
        super.onErrorReload();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Position is zero-based, so selecting position 4 with totalCount 12 shows "A 5/12". An
         * empty name becomes a single space so the previous photo's name is not left showing.
         * carId follows the selected photo, so the loan button and its click target match it.
         */
        @Override
        public void onPageSelected(int position) {
            mTitleView.setTitle(groupName+" "+ (position + 1) +"/"+totalCount);
            if (!StringUtils.isEmpty(images.get(position).getName())){
                mTvName.setText(images.get(position).getName());
            }else {
                mTvName.setText(" ");
            }
            if (0 != images.get(position).getCarId()){
                carId = images.get(position).getCarId();
                mTvLoan.setVisibility(View.VISIBLE);
            }else {
                carId = 0;
                mTvLoan.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Inflates with no parent and adds the view to the container itself; a page whose url is
         * empty shows no photo.
         */
        @Override
        @SuppressLint("InflateParams")
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = getLayoutInflater().inflate(R.layout.photo_view_item,null);

            PhotoDraweeView photoDraweeView = (PhotoDraweeView) view.findViewById(R.id.photo_item);

            if (!StringUtils.isEmpty(images.get(position).getUrl())) {
                photoDraweeView.setPhotoUri(Uri.parse(images.get(position).getUrl()));
            }
            // No onPageSelected fires when the pager opens on page 0, so the first creation of
            // position 0 fills the name and loan button. The flag stops later re-creations of that
            // page from overwriting what onPageSelected set; opened on another page, page 0 is
            // only a neighbour and onPageSelected has already filled them.
            if (!firstImageShown && 0 == position && 0 == currentIndex) {

                if (!StringUtils.isEmpty(images.get(position).getName())) {
                    mTvName.setText(images.get(position).getName());
                }

                if (0 != images.get(position).getCarId()) {
                    carId = images.get(position).getCarId();
                    mTvLoan.setVisibility(View.VISIBLE);
                } else {
                    carId = 0;
                    mTvLoan.setVisibility(View.INVISIBLE);
                }
                firstImageShown = true;

            }

            // Each tap flips isFullScreen for the whole activity. The loan button is only changed
            // when carId is nonzero, so it stays hidden for photos without a car.
            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    isFullScreen = !isFullScreen;
                    if (isFullScreen) {
                        if (mTitleView != null) {
                            mTitleView.setVisibility(View.INVISIBLE);
                        }
                        if (mTvName != null) {
                            mTvName.setVisibility(View.INVISIBLE);
                        }
                        if (0 != carId && mTvLoan != null) {
                            mTvLoan.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        if (mTitleView != null) {
                            mTitleView.setVisibility(View.VISIBLE);
                        }
                        if (mTvName != null) {
                            mTvName.setVisibility(View.VISIBLE);
                        }
                        if (0 != carId && mTvLoan != null) {
                            mTvLoan.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            container.addView(view);

            return view;
        }

        /**
         * Removes the same view that instantiateItem added and returned.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Writes carId, serialId and sourceId under the keys that onCreateBundle reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("carId", carId);
        outState.putInt("serialId", serialId);
        outState.putString("sourceId", sourceId);
    }

    /**
     * Sets result code 1100 before finishing, so the screen that opened this one receives that
     * code.
     */
    private class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            setResult(1100);
            CarImageDetailActivity.this.finish();
        }
    }
}
