/*
 * Lists every image of one group, filtered by the car, color and year it was launched with, in a
 * three-column grid that grows page by page. initData builds one request with page size 24 and
 * page 1. Each pull at the bottom raises pageNo and reloads with the next page until pageCount is
 * reached. showGroups reads the group's total count to derive pageCount, appends each page's
 * images to imageList, hands the whole list to the adapter, and ends the load-more animation in
 * both branches. Tapping an image opens the detail screen at that image's index.
 */
package com.talderix.yxquoteprice.carimage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.carimage.contract.ImageGroupContract;
import com.talderix.yxquoteprice.carimage.model.ImageGroup;
import com.talderix.yxquoteprice.carimage.model.ImageParams;
import com.talderix.yxquoteprice.carimage.presenter.ImagePresenter;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.summarize.ui.CarImageDetailActivity;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class ScanMoreImageActivity extends BaseAppCompatActivity implements ImageGroupContract.ImageGroupView {

    private int carId;

    private int serialId;

    private int groupId;

    private int colorId;

    private int year;

    /**
     * Last page requested; starts at 1 to match the first request's page index.
     */
    private int pageNo = 1;

    /**
     * Image count of the whole group, taken from the first ImageGroup of each answer and passed to
     * the detail screen.
     */
    private int totalCount = 0;

    /**
     * Number of 24-image pages, recomputed on each answer. It stays 0 until one arrives, so
     * load-more stops at once before then.
     */
    private int pageCount;

    private String groupName;

    private String sourceId;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.title_view)
    TitleView mTitleView;

    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;

    @BindString(R.string.no_car_image)
    String NO_CAR_IMAGE;

    private ImagePresenter listPresenter;

    private ImageAdapter imageAdapter;

    private ImageParams imageRequest;

    /**
     * Images of all pages loaded so far, in request order.
     */
    private List<ImageGroup.ImageItem> imageList = new ArrayList<>();

    private View noDataView;

    public static void launch(Context context, int carId, int serialId, int groupId, String title, int colorId,int year, String sourceId) {
        Intent intent = new Intent(context, ScanMoreImageActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("serialId", serialId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", title);
        intent.putExtra("colorId", colorId);
        intent.putExtra("year", year);
        intent.putExtra("sourceId", sourceId);
        context.startActivity(intent);
    }

    private void setupTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        if (!StringUtils.isEmpty(groupName)) {
            mTitleView.setTitle(groupName);
        }
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                finish();
            }
        });
    }

    private void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGroups(List<ImageGroup> imageGroups) {
        if ((imageGroups == null) || imageGroups.isEmpty()) {
            mRefreshLayout.finishLoadmore();
            showNoData();
            if (imageAdapter != null) {
                imageAdapter.setImages(null);
            }
        } else {
            hideNoData();
            // Ceiling division by the page size: 50 images give 50 / 24 = 2 with remainder 2, so 3
            // pages; 48 give exactly 2; 0 gives 0.
            totalCount = imageGroups.get(0).getCount();
            int n = imageGroups.get(0).getCount();
            // 24 must equal the page size set in initData, or pageCount will not match the pages
            // requested.
            int m = 24;
            if(n % m == 0){
                pageCount = n / m;
            }else{
                pageCount = (n / m) + 1;
            }
            // Pages are appended, not replaced, so the adapter always gets every image loaded so
            // far; an answer without images leaves the list unchanged.
            if (imageAdapter != null && imageGroups.get(0).getImages() != null && imageGroups.get(0).getImages().size() > 0) {
                imageList.addAll(imageGroups.get(0).getImages());
                imageAdapter.setImages(imageList);
            }
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_image_view_more;
    }

    @Override
    protected void initData() {
        if (listPresenter == null) {
            listPresenter = new ImagePresenter();
        }
        listPresenter.attachView(this);

        if (imageRequest == null) {
            imageRequest = new ImageParams();
            imageRequest.setCsId(serialId);
            // Filters are set only when non-zero; a zero from the launcher leaves that field of
            // the request untouched.
            if (carId != 0) {
                imageRequest.setCarId(carId);
            }
            if (colorId != 0) {
                imageRequest.setColorId(colorId);
            }
            if (year != 0) {
                imageRequest.setYear(year);
            }
            imageRequest.setGroupId(groupId);
            imageRequest.setPageSize(24);
            // Page 1 matches the starting pageNo; onLoadMore moves the index forward on the same
            // request object.
            imageRequest.setPageIndex(1);
        }
        listPresenter.loadImages(imageRequest);
    }

    @Override
    protected void initView() {
        setupTitleBar();
        BezierLayout bezierLayout = new BezierLayout(this);
        mRefreshLayout.setHeaderView(bezierLayout);
        // Load-more is on and pull-to-refresh off, with LoadingView as the footer; each pull calls
        // onLoadMore below.
        mRefreshLayout.setEnableOverScroll(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(false);

        noDataView = viewStubNoData.inflate();
        TextView tvNoDataHint = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
        tvNoDataHint.setText(NO_CAR_IMAGE);
        noDataView.setVisibility(View.GONE);

        LoadingView loadView = new LoadingView(this);
        mRefreshLayout.setBottomView(loadView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter();
        }
        mRecyclerView.setAdapter(imageAdapter);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // 加载下一页，超过总页数时结束加载
                ++pageNo;
                // pageNo is raised before the check. With pageCount 3, two pulls request pages 2
                // and 3, and a third only ends the animation; later pulls keep raising pageNo
                // without requesting.
                if(pageNo <= pageCount) {
                    if (imageRequest != null) {
                        imageRequest.setPageIndex(pageNo);
                    }
                    if (imageRequest != null) {
                        listPresenter.loadImages(imageRequest);
                    }
                }
                else{
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
        imageAdapter.setOnImageClickListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int index, String url) {
                // Passes the tapped position in the accumulated list, the group's total count, and
                // the same car, color and year filters.
                CarImageDetailActivity.start(ScanMoreImageActivity.this, carId, serialId, totalCount, index, groupName, colorId, groupId, year, sourceId);
            }
        });
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // Saved state wins over launch extras. Every id defaults to 0 when absent, since
        // Bundle.getInt also returns 0 when no default is given.
        if (savedInstanceState != null) {
            carId = savedInstanceState.getInt("carId", 0);
            serialId = savedInstanceState.getInt("serialId", 0);
            groupId = savedInstanceState.getInt("groupId", 0);
            groupName = savedInstanceState.getString("groupName");
            colorId = savedInstanceState.getInt("colorId", 0);
            year = savedInstanceState.getInt("year", 0);
            sourceId = savedInstanceState.getString("sourceId");
        } else {
            Bundle bundle = getIntent().getExtras();
            carId = bundle.getInt("carId", 0);
            serialId = bundle.getInt("serialId", 0);
            groupId = bundle.getInt("groupId", 0);
            groupName = bundle.getString("groupName");
            colorId = bundle.getInt("colorId");
            year = bundle.getInt("year", 0);
            sourceId = bundle.getString("sourceId");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending loads and drops the accumulated images before the base teardown.
        if (listPresenter != null) {
            listPresenter.cancel();
        }
        if (!imageList.isEmpty()) {
            imageList.clear();
        }
        super.onDestroy();
    }
}
