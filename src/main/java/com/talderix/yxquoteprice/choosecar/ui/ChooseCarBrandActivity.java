/*
 * Shows a pinned-section list of car brands with a letter index and a header of hot brands. A tap
 * either becomes a result for the caller or launches ChooseCarTypeActivity. onCreateBundle sets
 * keepBack, carType, newOld and slidingAction from saved state or the launch extras. initView
 * builds the header from carType, and initData asks a CarSeriesPresenter to load series.
 * showLoadingState and hideLoadingState read CarSelectionStore to fill the brand list and the
 * hot-brand grid, and onActivityResult forwards results from ChooseCarTypeActivity to the caller
 * before finishing.
 */
package com.talderix.yxquoteprice.choosecar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.choosecar.contract.QuoteContract;
import com.talderix.yxquoteprice.choosecar.model.BrandList;
import com.talderix.yxquoteprice.choosecar.store.CarSelectionStore;
import com.talderix.yxquoteprice.choosecar.presenter.CarSeriesPresenter;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.search.activity.SearchActivity;
import com.talderix.yxquoteprice.view.LetterListView;
import com.talderix.yxquoteprice.view.PinnedHeaderListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择汽车品牌的activity
 */
public class ChooseCarBrandActivity extends BaseAppCompatActivity implements QuoteContract.View2, ChooseCarAdapter.OnBrandClickListener, LetterListView.OnTouchingLetterChangedListener {

    //请求参数 KeepBack
    //0表示要当前Activity结果返回给上一个Activity
    //1表示要在当前Activity基础上加一个Activity
    private int keepBack = 3;
    //请求参数 CarType 取值 xinche(新车)、ershouche(二手车)、CompareCar
    private String carType;
    //    一个请求参数 是否是新车
    private boolean newOld;

    /**
     * Pinned-section list that shows brandAdapter's rows below headerView.
     */
    @Bind(R.id.car_brand_list)
    PinnedHeaderListView mListView;
    /**
     * Letter index whose letters are set from the adapter's section titles in bindBrandList.
     */
    @Bind(R.id.letter_list)
    LetterListView mLetterListView;
    /**
     * Put into pure-scroll mode with a BezierLayout header in initView.
     */
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    /**
     * Hidden for CompareCar in initView.
     */
    @Bind(R.id.search)
    LinearLayout mSearchLayout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Read from saved state or the launch extras and passed on to
     * ChooseCarTypeActivity.startWithSliding.
     */
    private boolean slidingAction = false;

    /**
     * Created on the first hideLoadingState that finds hot brands; later calls only swap its data.
     */
    private BrandGridAdapter hotBrandAdapter;
    private List<BrandList.BrandGroup.Brand> brands = new ArrayList<>();
    /**
     * Replaced by the store's master brands on each hideLoadingState.
     */
    private List<BrandList.MasterBrand> hotBrands = new ArrayList<BrandList.MasterBrand>();
    /**
     * Header added to mListView in initView, holding the hot-brand grid, its title and the
     * all-brands link; made visible in hideLoadingState.
     */
    private View headerView;
    //    界面中热点品牌GridView
    private GridView hotGridView;
    //    界面中显示热点品牌的线性布局
    private LinearLayout hotGridLayout;
    /**
     * Title above the hot-brand grid. Its text depends on carType, and it is hidden along with the
     * grid when there are no hot brands.
     */
    private TextView chooseBrandTextView;
    //    Content presenter
    private CarSeriesPresenter presenter;
    /**
     * Created in bindBrandList and read by scrollToLetter.
     */
    private ChooseCarAdapter brandAdapter;

    /**
     * Filled from a request 2 result in onActivityResult.
     */
    private String selectedCarId;
    private String selectedCarName;
    private double selectedCarPrice;

    /**
     * cartype must be non-null. xinche launches with request code 100, every other type with
     * 1000. NewOld is put only for xinche and ershouche, so other types fall back to the default
     * true.
     */
    public static void start(Activity activity, String cartype, int behkeep) {
        // KeepBack is passed on unchanged, and onBrandClick acts only on 0 and 1.
        Intent intent = new Intent(activity, ChooseCarBrandActivity.class);
        intent.putExtra("KeepBack", behkeep);
        if (cartype.equals("xinche")) {
            intent.putExtra("CarType", "xinche");
            intent.putExtra("NewOld", true);
        } else if (cartype.equals("ershouche")) {
            intent.putExtra("CarType", "ershouche");
            intent.putExtra("NewOld", false);
        } else {
            intent.putExtra("CarType", cartype);
        }

        if ("xinche".equals(cartype)) {
            activity.startActivityForResult(intent, 100);
        } else {
            activity.startActivityForResult(intent, 1000);
        }
    }

    /**
     * 初始化汽车品牌及到对应的字母位置
     */
    private void bindBrandList(List<BrandList.BrandGroup.Brand> items) {
        // A null list leaves the screen without an adapter or a letter index.
        if (items != null) {
            // Each call builds a new adapter, so a second delivery of the list replaces the first.
            brandAdapter = new ChooseCarAdapter(this, items);
            brandAdapter.setOnBrandClickListener(this);
            mListView.setAdapter(brandAdapter);
            mListView.setOnItemClickListener(pinnedItemClickListener);
            // The letters offered come straight from the adapter's section titles, so they match
            // the list's sections.
            mLetterListView.setLetters(brandAdapter.getSectionTitles());
            mLetterListView.setVisibility(View.VISIBLE);
            mLetterListView.setOnTouchingLetterChangedListener(this);
        }
    }

    @OnClick(R.id.close)
    void OnBackCick() {
        finish();
    }

    @OnClick(R.id.search)
    void OnSearchCick() {
        SearchActivity.launch(this, 0);
    }

    /**
     * @param view     被点击的item的view
     * @param position int 被点击的Item的位置
     * @param brand    被点击的品牌
     */
    @Override
    public void onBrandClick(View view, int position, BrandList.BrandGroup.Brand brand) {
        // Any other keepBack value makes a tap do nothing.
        if (1 == keepBack) {
            openTypeList(brand);
        } else if (0 == keepBack) {
            finishWithBrand(brand);
        }
    }

    /**
     * Returns the brand's id and name as chooseBrandId and chooseBrandName with RESULT_OK. The
     * all-brands link in initView uses the same keys with the id -1.
     */
    public void finishWithBrand(BrandList.BrandGroup.Brand brand) {
        Bundle bundle = new Bundle();
        bundle.putInt("chooseBrandId", brand.getBrandId());
        bundle.putString("chooseBrandName", brand.getBrandName());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Binds whatever flat series CarSelectionStore holds at this point; if that is null,
     * bindBrandList leaves the list unbound.
     */
    @Override
    public void showLoadingState() {
        bindBrandList(CarSelectionStore.getInstance().getFlatSeries());
    }

    @Override
    public void scrollToLetter(String letter) {
        // A result of -1 is ignored. Otherwise the header-view count is added because headerView
        // sits above the adapter's rows, e.g. position 12 with one header selects list row 13.
        int position = brandAdapter.getPositionForLetter(letter);
        if (position != -1) {
            mListView.setSelection(position + mListView.getHeaderViewsCount());
        }
    }

    @Override
    public void hideLoadingState() {
        // The header is shown even when there are no hot brands; only its title and grid are
        // hidden further down.
        headerView.setVisibility(View.VISIBLE);
        hotBrands = CarSelectionStore.getInstance().getSelection().getMasterBrands();
        if (hotBrands != null && !hotBrands.isEmpty()) {
            chooseBrandTextView.setVisibility(View.VISIBLE);
            hotGridLayout.setVisibility(View.VISIBLE);
            // The grid listener is attached once, with the first adapter; later calls only refresh
            // the adapter's data.
            if (hotBrandAdapter == null) {
                hotBrandAdapter = new BrandGridAdapter(this, hotBrands);
                hotGridView.setAdapter(hotBrandAdapter);
                hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        HookUtil.hookOnItem("onItemClick",parent,v,position,id);
                        // The click looks the brand up again in the store's master-brand list by
                        // grid position, not in hotBrands, so it relies on the store still holding
                        // the list that is shown.
                        if (1 == keepBack) {
//                    车款选择
                            if ("CompareCar".equals(carType)) {
                                ChooseCarTypeActivity.startForResult(ChooseCarBrandActivity.this, String.valueOf(CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandId()), CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandName(), 2);
                            } else if (!carType.equals("xinche")) {
                                // The series comes back through request 4, as from openTypeList.
                                ChooseCarTypeActivity.startForResult(ChooseCarBrandActivity.this, String.valueOf(CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandId()), CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandName(), 1);
                            } else {
                                // Only xinche gets here, with type flag 0 as in
                                // openTypeList.
                                ChooseCarTypeActivity.startWithSliding(ChooseCarBrandActivity.this,
                                        String.valueOf(CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandId()),
                                        CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandName(), slidingAction, carType.equals("xinche") ? 0 : 1);
                            }
                        } else if (0 == keepBack) {
                            // With keepBack 0 the tapped hot brand is returned exactly as
                            // finishWithBrand returns a list row.
                            Bundle bundle = new Bundle();
                            bundle.putInt("chooseBrandId", CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandId());
                            bundle.putString("chooseBrandName", CarSelectionStore.getInstance().getSelection().getMasterBrands().get(position).getBrandName());
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            } else {
                hotBrandAdapter.setBrands(hotBrands);
                hotBrandAdapter.notifyDataSetChanged();
            }
        }
        // This also undoes an earlier call that showed them: with no hot brands, the grid title
        // and grid are hidden.
        if (hotBrands == null || hotBrands.isEmpty()) {
            chooseBrandTextView.setVisibility(View.GONE);
            hotGridLayout.setVisibility(View.GONE);
        }
    }


    // 打开车型列表
    public void openTypeList(BrandList.BrandGroup.Brand brand) {
        // carType picks the route: xinche slides to the type list with flag 0, and CompareCar asks
        // for a result with flag 2.
        if (carType.equals("xinche")) {
            ChooseCarTypeActivity.startWithSliding(this, String.valueOf(brand.getBrandId()), brand.getBrandName(), slidingAction, 0);
        } else if ("CompareCar".equals(carType)) {
            ChooseCarTypeActivity.startForResult(this, String.valueOf(brand.getBrandId()), brand.getBrandName(), 2);
        } else {
            // Started for result (request 4) so the chosen series is passed back up to the caller.
            ChooseCarTypeActivity.startForResult(this, String.valueOf(brand.getBrandId()), brand.getBrandName(), 1);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Both callbacks are empty, so list taps are handled only by the row click listeners that the
     * adapter sets.
     */
    private PinnedHeaderListView.OnPinnedItemClickListener pinnedItemClickListener
            = new PinnedHeaderListView.OnPinnedItemClickListener() {
        @Override
        public void onPinnedItemClick(AdapterView<?> parent, View view, int section,
                                      int position, int id, long itemId) {}

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_car;
    }


    /**
     * Cancelling and nulling the presenter is skipped if initData never created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
    }

    /**
     * Repeats the load from initData with the same carType and newOld.
     */
    @Override
    protected void onErrorReload() {
        presenter.loadSeries(carType, newOld);
    }

    /**
     * Saved state takes precedence over the launch intent. Both paths fall back to keepBack 0,
     * newOld true and slidingAction false, which replaces keepBack's initial 3. carType defaults
     * to "0" from saved state but to null from the intent.
     */
    @Override
    protected void onCreateBundle(Bundle bundle) {
        if (bundle != null) {
            keepBack = bundle.getInt("KeepBack", 0);
            carType = bundle.getString("CarType", "0");
            newOld = bundle.getBoolean("NewOld", true);
            slidingAction = bundle.getBoolean("aciton_sliding_key", false);
        } else {
            keepBack = getIntent().getIntExtra("KeepBack", 0);
            carType = getIntent().getStringExtra("CarType");
            newOld = getIntent().getBooleanExtra("NewOld", true);
            slidingAction = getIntent().getBooleanExtra("aciton_sliding_key", false);
        }

    }

    /**
     * The presenter is attached before loadSeries so that the load has a view to report to.
     */
    @Override
    protected void initData() {
        presenter = new CarSeriesPresenter();
        presenter.attachView(this);
        presenter.loadSeries(carType, newOld);
    }

    /**
     * Reads carType, so it relies on onCreateBundle having run first.
     */
    @Override
    protected void initView() {
        BezierLayout bezierLayout = new BezierLayout(this);
        mRefreshLayout.setHeaderView(bezierLayout);
        mRefreshLayout.setPureScrollModeOn();
        mListView.setFastScrollEnabled(false);

        headerView = LayoutInflater.from(this).inflate(
                R.layout.layout_choosebrd_header, null);
        hotGridView = (GridView) headerView.findViewById(R.id.grid_view);
        hotGridLayout = (LinearLayout) headerView
                .findViewById(R.id.grid_view_layout);
        chooseBrandTextView = (TextView) headerView
                .findViewById(R.id.choose_car_brand_tx);
        TextView allbrand = (TextView) headerView.findViewById(R.id.all_brand_tx);
        // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the bounds already set; here they are the drawable's minimum size.
        Drawable nav_up = getResources().getDrawable(R.mipmap.user_header_right_arrow);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        allbrand.setCompoundDrawablePadding(CommonUtils.dpToPx(this, 5.0F));
        allbrand.setCompoundDrawables(null, null, nav_up, null);
        final View line = headerView.findViewById(R.id.line);
        // carType decides the header. xinche and ershouche each get their own title and an
        // all-brands link, while CompareCar hides the link and the search bar and shows mTvTitle.
        if (carType.equals("xinche")) {
            chooseBrandTextView.setText(getResources().getString(
                    R.string.choose_car_brand_title1));
            allbrand.setVisibility(View.VISIBLE);
            allbrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    // All brands is reported as chooseBrandId -1 with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("chooseBrandId", -1);
                    intent.putExtra("chooseBrandName", "全部品牌");
                    ChooseCarBrandActivity.this.setResult(RESULT_OK, intent);
                    ChooseCarBrandActivity.this.finish();
                }
            });
        } else if (carType.equals("ershouche")) {
            chooseBrandTextView.setText(getResources().getString(
                    R.string.choose_car_brand_title2));
            allbrand.setVisibility(View.VISIBLE);
            allbrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",v);
                    // For ershouche the link just closes the screen, with no result set here.
                    ChooseCarBrandActivity.this.finish();
                }
            });
        } else if ("CompareCar".equals(carType)) {
            allbrand.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
        }

        // headerView is added before bindBrandList sets an adapter, and becomes the header row
        // that scrollToLetter skips over.
        mListView.addHeaderView(headerView);

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        // Request 2 keeps the chosen car's id, name and price, then passes that intent straight up
        // as this screen's result. Result code 1003 closes the screen without setting a result
        // here.
        if (2 == requestCode) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                selectedCarId = intent
                        .getStringExtra("sliding_item_car_id_key");
                selectedCarName = intent
                        .getStringExtra("sliding_item_car_name_key");
                selectedCarPrice = intent
                        .getDoubleExtra("sliding_item_car_price_key", 0.000);
                setResult(RESULT_OK, intent);
                finish();
            } else if (resultCode == 1003) {
                finish();
            }
        } else if (4 == requestCode) {
            // Request 4 forwards any OK result that has data unchanged; other results leave this
            // screen open.
            if (RESULT_OK == resultCode && intent != null) {
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Saves the same four keys that onCreateBundle reads, so a recreated activity keeps its
     * routing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KeepBack", keepBack);
        outState.putString("CarType", carType);
        outState.putBoolean("NewOld", newOld);
        outState.putBoolean("aciton_sliding_key", slidingAction);
    }
}
