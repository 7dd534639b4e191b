/*
 * Shows a car series' images in a grouped three-column grid and lets the user narrow them by
 * another car style or by a year-and-color pick. onCreateBundle reads the ids. initView builds the
 * title bar, color popup, no-data view and grid. initData creates the two presenters and the one
 * ImageParams request, then starts loading images and year-color groups. Presenters answer through
 * showGroups, showColors and showNoData, and every later filter change edits that same request and
 * calls loadImages again. The color choice is held both in the selected flags of the YearColors
 * list and in the index fields, which must be kept in step.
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
import com.talderix.yxquoteprice.carimage.contract.ColorContract;
import com.talderix.yxquoteprice.carimage.contract.ImageGroupContract;
import com.talderix.yxquoteprice.carimage.model.ImageGroup;
import com.talderix.yxquoteprice.carimage.model.ImageParams;
import com.talderix.yxquoteprice.carimage.model.YearColors;
import com.talderix.yxquoteprice.carimage.presenter.ColorPresenter;
import com.talderix.yxquoteprice.carimage.presenter.ImagePresenter;
import com.talderix.yxquoteprice.choosecar.ui.CarActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.summarize.ui.CarImageDetailActivity;
import com.talderix.yxquoteprice.util.StatisticsUtils;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

public class CarImageActivity extends BaseAppCompatActivity implements ColorContract.ColorView, ImageGroupContract.ImageGroupView {

    /**
     * Car series id, sent as the request's CsId and passed to the style picker and the image
     * screens.
     */
    private int serialId;

    /**
     * Chosen car style id; replaced when the style picker returns a result.
     */
    private int carId;

    /**
     * Year filter sent with the request; 0 means none, and it is forced back to 0 whenever the
     * color filter is cleared.
     */
    private int year;

    /**
     * Color filter id; 0 means no color filter.
     */
    private int colorId;

    private String carName;

    private String sourceId;

    @Bind(R.id.title_view)
    TitleView mTitleView;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;

    @Bind(R.id.page_no_data_stub)
    ViewStub viewStubNoData;

    @BindString(R.string.car_style)
    String CAR_STYLE;

    @BindString(R.string.car_image)
    String CAR_IMAGE;

    @BindString(R.string.color)
    String COLOR;

    @BindString(R.string.no_car_image)
    String NO_CAR_IMAGE;

    private ImagePresenter listPresenter;

    private ColorPresenter groupPresenter;

    private CarImageAdapter imageAdapter;

    private CarImagePopup filterPopup;

    private ImageParams imageRequest;

    /**
     * Year tab currently shown in the color popup.
     */
    private int groupIndex = 0;

    /**
     * Year tab whose YearColors entry carries the selected flag; the year listener clears the flag
     * here before setting it on the new tab.
     */
    private int prevGroupIndex = 0;

    /**
     * Year tab in which the current color was picked; compared with groupIndex to tell a repeat
     * tap from a tap at the same position under another year.
     */
    private int selectedGroupIndex;

    /**
     * Position of the flagged color within the colors of groups[imageGroupIndex]; both indices
     * start at 0 and go back to 0 when the color filter is cleared.
     */
    private int imageIndex = 0;

    private int imageGroupIndex = 0;

    /**
     * Year-color groups from the color presenter; replaced wholesale by showColors and nulled in
     * onDestroy.
     */
    private List<YearColors> groups = new ArrayList<>();

    private List<ImageGroup> imageList = new ArrayList<>();

    private View noDataView;

    /**
     * Only carId, serialId, carName and sourceId are put as extras. onCreateBundle reads back those same keys.
     */
    public static void launch(Context context,int cId, int serialId, String name, String sourceId) {
        Intent intent = new Intent(context, CarImageActivity.class);
        intent.putExtra("carId", cId);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("serialId", serialId);
        intent.putExtra("carName", name);
        context.startActivity(intent);
    }

    /**
     * Wires three title actions: back finishes, the style text opens CarActivity for a result, and
     * the color text opens filterPopup. It also creates filterPopup once and attaches its year and
     * color listeners.
     */
    private void setupTitleBar() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE_RIGHT_EXTRA_TEXT);
        mTitleView.setTitle(CAR_IMAGE);
        mTitleView.setLeftImageResource(R.mipmap.back);
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                finish();
            }
        });

        mTitleView.setRightText(CAR_STYLE);
        mTitleView.setRightTextColor(getResources().getColor(R.color.color_font_5a67ae));
        mTitleView.setRightTextSize(14);
        mTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEvent(CarImageActivity.this, "car_image_car_style_click");
                Intent intent = new Intent(CarImageActivity.this, CarActivity.class);
                intent.putExtra("serialId", serialId);
                intent.putExtra("onlyOnSale", true);
                intent.putExtra("showAllCarType", true);// 显示全部车型tab
                // Request code 111 is matched in onActivityResult to apply the chosen style.
                startActivityForResult(intent,111);
            }
        });

        mTitleView.setRightExtraText(COLOR);
        mTitleView.setRightExtraTextColor(getResources().getColor(R.color.color_font_5a67ae));
        mTitleView.setRightExtraTextSize(14);
        if (filterPopup == null) {
            filterPopup = new CarImagePopup(this);
        }
        mTitleView.setRightExtraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                StatisticsUtils.onEvent(CarImageActivity.this, "car_image_color_click");
                if (!filterPopup.isShowing()) {
                    filterPopup.show(mTitleView);
                }
            }
        });
        // The color action stays hidden until showColors receives a non-empty list.
        mTitleView.setRightExtraVisibility(View.GONE);

        // Picking a year only moves the selected flag and shows that year's colors. It does not
        // reload images; the year reaches the request only when a color is then picked.
        filterPopup.getYearAdapter().setOnYearClickListener(new YearAdapter.OnYearClickListener() {
            @Override
            public void onYearSelected(int position, int year) {
                groupIndex = position;
                groups.get(prevGroupIndex).setSelected(false);
                groups.get(position).setSelected(true);
                filterPopup.getYearAdapter().setYears(groups);
                filterPopup.getColorAdapter().setColors(groups.get(position).getColors());
                prevGroupIndex = position;
                CarImageActivity.this.year = groups.get(groupIndex).getYear();
            }
        });
        filterPopup.getColorAdapter().setOnColorClickListener(new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorSelected(int position, int colorId) {
                // imgSelected and groupEqual capture, before any flag changes, whether the
                // previous pick is still flagged and was made under the year now shown.
                boolean imgSelected = groups.get(imageGroupIndex).getColors().get(imageIndex).getSelected();
                boolean groupEqual = (selectedGroupIndex == groupIndex);
                groups.get(imageGroupIndex).getColors().get(imageIndex).setSelected(false);
                // A repeat tap on the selected color under the same year clears the filter. For
                // example, with selectedGroupIndex 1, groupIndex 1 and imageIndex 2 flagged,
                // tapping position 2 sets colorId to 0; below, that resets year and both indices
                // to 0.
                if (groupEqual && imgSelected && (imageIndex == position)) {
                    colorId = 0;
                } else {
                    groups.get(groupIndex).getColors().get(position).setSelected(true);
                    selectedGroupIndex = groupIndex;
                }
                filterPopup.getColorAdapter().setColors(groups.get(groupIndex).getColors());
                imageRequest.setColorId(colorId);
                // The colorId parameter shadows the field, hence the qualified name.
                CarImageActivity.this.colorId = colorId;
                // A color filter always travels with a year. If none was picked, the first group's
                // year is used when it is non-zero; clearing the color also clears the year.
                if (CarImageActivity.this.colorId != 0) {
                    if (year == 0) {
                        if (groups.get(0).getYear() != 0) {
                            year = groups.get(0).getYear();
                            imageRequest.setYear(year);
                        }
                    } else {
                        imageRequest.setYear(year);
                    }
                } else {
                    imageRequest.setYear(0);
                    year = 0;
                }
                listPresenter.loadImages(imageRequest);
                // Indices are updated after the load call. prevGroupIndex equals groupIndex here
                // because the year listener and resetSelection always set both to the same value.
                if (groupEqual && imgSelected && (imageIndex == position)) {
                    imageIndex = 0;
                    imageGroupIndex = 0;
                } else {
                    imageIndex = position;
                    imageGroupIndex = prevGroupIndex;
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });
    }

    /**
     * Returns the popup to its first year with no color flagged, clearing the flags at the
     * remembered indices before zeroing them; selectedGroupIndex is left as is. Does nothing while
     * no groups have arrived.
     */
    private void resetSelection() {
        if (groups.isEmpty()) {
            return;
        }
        groups.get(prevGroupIndex).setSelected(false);
        groups.get(0).setSelected(true);
        groups.get(imageGroupIndex).getColors().get(imageIndex).setSelected(false);
        filterPopup.getYearAdapter().setYears(groups);
        filterPopup.getColorAdapter().setColors(groups.get(0).getColors());
        prevGroupIndex = 0;
        groupIndex = 0;
        imageIndex = 0;
        imageGroupIndex = 0;
    }

    private void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // noDataView is null until initView inflates the stub, so earlier calls do nothing.
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showColors(List<YearColors> groups) {
        if (groups == null || groups.isEmpty()) {
            mTitleView.setRightExtraVisibility(View.GONE);
        } else {
            mTitleView.setRightExtraVisibility(View.VISIBLE);
            // The received list is kept by reference and shared with filterPopup. Its first year
            // starts selected, matching groupIndex and prevGroupIndex of 0.
            this.groups = groups;
            this.groups.get(0).setSelected(true);
            filterPopup.setGroups(this.groups);
        }
    }

    @Override
    public void showGroups(List<ImageGroup> imageGroups) {
        // An empty result shows the no-data view and clears the grid, so images from the previous
        // filter do not stay on screen.
        if (imageGroups == null || imageGroups.isEmpty()) {
            showNoData();
            if (imageAdapter != null) {
                imageAdapter.setGroups(null);
            }
        } else {
            hideNoData();
            imageList = imageGroups;
            if (imageAdapter != null) {
                imageAdapter.setGroups(imageList);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_image_with_group;
    }

    @Override
    protected void initData() {
        if (listPresenter == null) {
            listPresenter = new ImagePresenter();
        }
        listPresenter.attachView(this);
        if (groupPresenter == null) {
            groupPresenter = new ColorPresenter();
        }
        groupPresenter.attachView(this);
        // The request is built once, with page size 6 and group 0, so later filter changes edit
        // the same object. It uses serialId and carId as already read by onCreateBundle.
        if (imageRequest == null) {
            imageRequest = new ImageParams();
            imageRequest.setCsId(serialId);
            imageRequest.setCarId(carId);
            imageRequest.setGroupId(0);
            imageRequest.setPageSize(6);
        }
        listPresenter.loadImages(imageRequest);
        if (groupPresenter != null) {
            groupPresenter.loadColors(serialId);
        }
    }

    @Override
    protected void initView() {
        setupTitleBar();
        // A ViewStub can be inflated only once; the inflated view is kept and toggled by
        // showNoData and hideNoData.
        noDataView = viewStubNoData.inflate();
        TextView tvNoDataHint = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
        tvNoDataHint.setText(NO_CAR_IMAGE);
        noDataView.setVisibility(View.GONE);

        BezierLayout bezierLayout = new BezierLayout(this);
        mRefreshLayout.setHeaderView(bezierLayout);
        // Pure scroll mode keeps the over-scroll bounce without pull-to-refresh or load-more.
        mRefreshLayout.setPureScrollModeOn();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        imageAdapter = new CarImageAdapter();
        mRecyclerView.setAdapter(imageAdapter);
        // Both clicks pass the current carId, colorId and year, so the opened screen uses the same
        // filter.
        imageAdapter.setOnImageClickListener(new CarImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int imgIndex, int groupId, int imgCount, String groupTitle) {
                CarImageDetailActivity.start(CarImageActivity.this, carId, serialId, imgCount, imgIndex, groupTitle, colorId, groupId, year, sourceId);
            }

            @Override
            public void onHeaderClick(int groupId, int groupSize, String groupTitle) {
                ScanMoreImageActivity.launch(CarImageActivity.this, carId, serialId, groupId, groupTitle, colorId, year, sourceId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for code 111 is handled. A missing carId extra becomes 0, and
        // carName changes only if a non-empty one comes back.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 111:
                    carId = data.getIntExtra("carId", 0);
                    if(!StringUtils.isEmpty(data.getStringExtra("carName"))){
                        carName = data.getStringExtra("carName");
                    }
                    resetSelection();//选择车型后重置颜色
                    // A new style drops both the color and year filters before reloading.
                    imageRequest.setCarId(carId);
                    imageRequest.setColorId(0);
                    colorId = 0;
                    imageRequest.setYear(0);
                    year = 0;
                    listPresenter.loadImages(imageRequest);

                    break;
            }

        }
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {
        // Saved state is read when present, otherwise the launch extras; both use the keys written
        // by launch, with 0 as the default for the ids.
        if (savedInstanceState != null) {
            serialId = savedInstanceState.getInt("serialId", 0);
            carId = savedInstanceState.getInt("carId", 0);
            carName = savedInstanceState.getString("carName");
            sourceId = savedInstanceState.getString("sourceId");
        } else {
            Bundle bundle = getIntent().getExtras();
            serialId = bundle.getInt("serialId", 0);
            carId = bundle.getInt("carId", 0);
            carName = bundle.getString("carName");
            sourceId = bundle.getString("sourceId");
        }
    }

    @Override
    protected void onDestroy() {
        // Pending loads are cancelled and an open popup is dismissed before the base class tears
        // the activity down.
        if (listPresenter != null) {
            listPresenter.cancel();
        }
        if (groupPresenter != null) {
            groupPresenter.cancel();
        }
        if ((groups != null) && (!groups.isEmpty())) {
            groups.clear();
            groups = null;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onDestroy();
    }
}
