/*
 * Shows the car parameter comparison page for one car series. It gets the parameter group template
 * from DataCache or, failing that, through CarTemplatePresenter, then asks CarParamPresenter for
 * the series' parameters in the user's city and shows them in a header view and a pinned-section
 * list that share one ParamListAdapter. The template must be in templateList before parameters
 * arrive, because the adapter and the filter dialog read it. Taps in the header add or remove a
 * favorite, passing through a login screen first when no user id is held, and presenter callbacks
 * then flip the header's favorite state.
 */
package com.talderix.yxquoteprice.carparam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.carparam.contract.CarParamContract.CarParamViewContract;
import com.talderix.yxquoteprice.carparam.contract.CarParamGroupContract.CarParamGroupViewContract;
import com.talderix.yxquoteprice.carparam.model.CarParamGroup;
import com.talderix.yxquoteprice.carparam.model.CarParamParser;
import com.talderix.yxquoteprice.carparam.model.CarParamResponse;
import com.talderix.yxquoteprice.carparam.presenter.CarParamPresenter;
import com.talderix.yxquoteprice.carparam.presenter.CarTemplatePresenter;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.FilterSelectListener;
import com.talderix.yxquoteprice.carparam.ui.ParamCallbacks.ParamClickListener;
import com.talderix.yxquoteprice.city.cache.CityRepository;
import com.talderix.yxquoteprice.networkrequest.base.BaseFragment;
import com.talderix.yxquoteprice.summarize.presenter.AddFavoriteCarPresenter;
import com.talderix.yxquoteprice.summarize.presenter.DeleteFavoriteCarPresenter;
import com.talderix.yxquoteprice.summarize.contract.SummarizeLoadingContract.SummarizeLoadingView;
import com.talderix.yxquoteprice.summarize.contract.SummarizeRefreshContract.SummarizeRefreshView;
import com.talderix.yxquoteprice.user.state.UserManager;
import com.talderix.yxquoteprice.user.ui.LoginValidateCodeActivity;
import com.talderix.yxquoteprice.util.DataCache;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.PinnedSectionListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

/**
 * 参数对比主页面Fragment
 */

public class CarTypeParamFragment extends BaseFragment
        implements CarParamViewContract,
        CarParamGroupViewContract,
        ParamClickListener,
        FilterSelectListener, SummarizeLoadingView, SummarizeRefreshView {

    /**
     * Set by the generated view binder, which requires each of these ids in the layout.
     */
    @Bind(R.id.param_page_header_view)
    CarTypeParamHeaderView mCarTypeParamHeaderView;//车型头部视图
    @Bind(R.id.param_page_listview)
    PinnedSectionListView mParamPageListView;//车型参数列表快视图
    @Bind(R.id.param_page_pop_btn)
    SimpleDraweeView mParamPagePopBtn;  //车型筛选按钮视图
    @Bind(R.id.err_layout)
    LinearLayout mErrLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mMainLayout;

    /**
     * Created lazily on the first tap of the filter button and reset to null in onDestroyView.
     */
    private ParamFilterDialog popupWindow = null; //筛选弹窗
    private CarParamPresenter paramLoader = null;
    private CarTemplatePresenter templateLoader = null;
    /**
     * Filled from cache in initData or loadData, or by showGroups; stays null until one of them
     * succeeds.
     */
    private List<CarParamGroup> templateList = null; //车型对比参数板信息列表
    private ParamListAdapter pageAdapter = null; //车型 参数适配器视图
    /**
     * Read from the arguments under the serial id key; stays 0 when there are no arguments.
     */
    private int serialId = 0;      //车系Id

    private AddFavoriteCarPresenter favoritePresenter = null;//添加收藏的逻辑类
    private DeleteFavoriteCarPresenter compareFavoritePresenter = null;

    /**
     * Last car id given to a favorite action, kept so the action can be retried after login
     * returns with a null id.
     */
    private String carId;


    /*-----------------------------------重写------------------------------------------------*/

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cartype_param;
    }


    @Override
    protected void initData() {
        //获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            serialId = bundle.getInt("cartype_param_serial_id_key");
        }
        paramLoader = new CarParamPresenter();
        paramLoader.attachView(this);
        // A cached template lets parameters load at once; otherwise the template request goes
        // first and showGroups starts the parameter request when it arrives.
        templateList = loadTemplateFromCache();
        if (templateList == null) {
            // The presenter is reused across reloads, but attachView runs on every load.
            if (templateLoader == null){
                templateLoader = new CarTemplatePresenter();
            }
            templateLoader.attachView(this);
            templateLoader.loadTemplate();

        } else {
            paramLoader.loadParameters(CityRepository.
                    getInstance().getMyCityId(), serialId);
        }
    }

    @Override
    protected void onCreateBundle(Bundle bundle) {

    }


    @Override
    protected void initView() {
        // Both layouts start hidden; showParams reveals the main layout and showErrorView the
        // error layout, so nothing shows while loading.
        mErrLayout.setVisibility(View.GONE);
        mMainLayout.setVisibility(View.GONE);
        if (null != mParamPageListView) {
            mParamPageListView.setShadowVisible(false);
        }

        TextView reloadBtn = (TextView) mErrLayout.findViewById(R.id.reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // Hiding the error layout before reloading keeps it out of view during the new
                // request; it comes back only through showErrorView.
                mErrLayout.setVisibility(View.GONE);
                loadData();
            }
        });

        //对悬浮按钮进行处理
        setupPopButton();
    }


    /**
     * 悬浮球的处理逻辑
     */
    private void setupPopButton(){
        if (null != mParamPagePopBtn){
            mParamPagePopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick", v);
                    // The dialog is built once with the templateList held at the first tap, so
                    // later template changes do not reach it.
                    if(null == popupWindow) {
                        popupWindow = new ParamFilterDialog(getActivity());
                        popupWindow.setItems(templateList);
                        popupWindow.setListener(CarTypeParamFragment.this);
                    }

                    // Tapping again while the dialog shows closes it rather than opening a second
                    // one.
                    if(!popupWindow.isShowing()) {
                        popupWindow.show();
                    } else {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }


    ///失败将走网络请求
    private List<CarParamGroup> loadTemplateFromCache() {
        // Returns null when the cache instance, the cached string, the parsed response or its data
        // is missing, which sends callers to the network; a parsed but empty group list is
        // returned as is and counts as a hit.
        List<CarParamGroup> retList = null;
        DataCache cache = DataCache.getInstance(YXQuotePriceApp.getAppContext());
        if (cache != null) {
            String cached = cache.get("cartype_template_cache");
            if (!StringUtils.isEmpty(cached)) {
                CarParamResponse response = CarParamParser.parseResponse(cached);
                if (response != null) {
                    CarParamResponse.CarParamData carParamData = response
                            .getData();
                    if (carParamData != null) {
                        retList = carParamData.getGroupList();
                    }
                }
            }
        }
        return retList;
    }


    //添加收藏
    private void addFavorite(String carId) {
        // A null or empty id keeps the stored carId, which is how onActivityResult retries the
        // pending action after login.
        if (!StringUtils.isEmpty(carId)) {
            this.carId = carId;
        }
        if (favoritePresenter == null) {
            favoritePresenter = new AddFavoriteCarPresenter();
            favoritePresenter.attachView(this);
        }
        // Without a user id, login opens with request code 4, which onActivityResult matches to
        // call this method again.
        if (!UserManager.getInstance().hasLoanUserId()) {
            Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
            startActivityForResult(intent, 4);
        } else {
            try {
                // A missing or non-numeric id throws NumberFormatException and nothing is sent; an
                // id of 0 is not sent either.
                Integer tmpCarId = Integer.parseInt(this.carId);
                if (tmpCarId != 0) {
                    favoritePresenter.addFavorite(tmpCarId, true);
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * 取消收藏
     * @param carId
     */
    private void addCompareFavorite(String carId){
        // Mirrors addFavorite but removes the favorite through DeleteFavoriteCarPresenter and uses
        // request code 8 for the login round trip.
        if(!StringUtils.isEmpty(carId)) {
            this.carId = carId;
        }
        if(compareFavoritePresenter == null) {
            compareFavoritePresenter = new DeleteFavoriteCarPresenter();
            compareFavoritePresenter.attachView(this);
        }
        if(!UserManager.getInstance().hasLoanUserId()){
            Intent intent = new Intent(getContext(), LoginValidateCodeActivity.class);
            startActivityForResult(intent, 8);
        } else {
            try {
                Integer tmpCarId = Integer.parseInt(this.carId);
                if(tmpCarId != 0) {
                    compareFavoritePresenter.deleteFavorite(tmpCarId, true);
                }
            } catch(NumberFormatException e) {

            }
        }
    }





    @Override
    public void showErrorView() {
        // The main layout is hidden so only the reload prompt shows.
        mErrLayout.setVisibility(View.VISIBLE);
        mMainLayout.setVisibility(View.GONE);

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideErrorView() {

    }





    /*-----------------------------------其他接口函数------------------------------------------------*/
    /**
     * 筛选项目被点击接口
     * @param groupName 参数列表项目名称
     */
    @Override
    public void onFilterSelected(String groupName) {
        if(templateList != null && !StringUtils.isEmpty(groupName)) {
            // A group's list position is the sum of the counts of the groups before it: with
            // groups of 3 and 5 items ahead of the chosen one, selectedIndex is 8. Null groups add
            // nothing, and a name matching no group leaves the sum of all counts.
            int selectedIndex = 0;
            for(int i = 0; i < templateList.size(); i++) {
                CarParamGroup group = templateList.get(i);
                if(group != null) {
                    String currentGroupName = group.getName();
                    if(!StringUtils.isEmpty(currentGroupName)
                            && currentGroupName.equals(groupName)){
                        break;
                    } else {
                                    selectedIndex += group.getCount();
                                    }
                }
            }
            //这里其坐标为悬浮个数和悬浮的顺序值
            if(mParamPageListView != null) {
                mParamPageListView.setSelection(selectedIndex);
            }
        }
    }


    @Override
    public void showGroups(List<CarParamGroup> carParamGroups) {
        // The template is stored first so that showParams finds it when it builds the adapter.
        templateList = carParamGroups;
        paramLoader.loadParameters(CityRepository.getInstance().getMyCityId(),
                serialId);
    }


    @Override
    public void showParams(List<Map<String, Object>> carParams) {
        // A null result changes nothing and leaves both layouts as they were.
        if(carParams != null) {
            if(null != mMainLayout){
                mMainLayout.setVisibility(View.VISIBLE);
            }
            if(null != mCarTypeParamHeaderView){
                // The header gets the new data on every call, but the list adapter is built only
                // on the first call and keeps its first template and parameter lists.
                mCarTypeParamHeaderView.setParamData(carParams, this);
            }
            if(pageAdapter == null) {
                pageAdapter = new ParamListAdapter(getContext(), templateList,
                        carParams, mCarTypeParamHeaderView, mParamPageListView);
            }
            if(mCarTypeParamHeaderView != null) {
                // The adapter receives the header's horizontal scroll offsets and its show/hide
                // same items toggle.
                mCarTypeParamHeaderView.setHeaderViewScroll4ItemDataListener(pageAdapter);
                mCarTypeParamHeaderView.setShowHideSameItemListener(pageAdapter);
            }
            if(mParamPageListView != null) {
                mParamPageListView.setAdapter(pageAdapter);

            }
        }
    }

    //每条车型收藏按钮被点击的响应状态
    @Override
    public void onParamClicked(final String carId) {
        // The header sends this when the tapped button shows the not-yet-favorited text.
        addFavorite(carId);
    }



    @Override
    public void showRefreshing(boolean refreshOK) {
        if(mCarTypeParamHeaderView != null && refreshOK){
            // True marks the last clicked header item as favorited; false leaves it unchanged.
            mCarTypeParamHeaderView.setFavoriteState(true);
        }
    }

    @Override
    public void onParamLongClicked(final String carId) {
        // The header sends this when the button already shows the favorited text, so the favorite
        // is removed.
        addCompareFavorite(carId);
    }

    @Override
    public void showLoading(boolean refreshOK) {
        if(mCarTypeParamHeaderView != null && refreshOK) {
            // True marks the last clicked header item as not favorited.
            mCarTypeParamHeaderView.setFavoriteState(false);
        }
    }


    /**
     * 加载车型参数
     */
    protected void loadData() {
        // Same cache-then-network order as initData, run again by the reload button.
        templateList = loadTemplateFromCache();
        if(templateList == null) {
            if (templateLoader == null){
                templateLoader = new CarTemplatePresenter();
            }
            templateLoader.attachView(this);
            templateLoader.loadTemplate();
        } else {
            paramLoader.loadParameters(CityRepository.getInstance().getMyCityId(), serialId);
        }
    }


    /**
     * 对跳转Activity的反应(Fragment中有)
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 4 and 8 come from the login launches in addFavorite and addCompareFavorite; null
        // makes them reuse the stored carId. Any other result, such as a cancelled login, does
        // nothing.
        if(requestCode == 4 && resultCode == Activity.RESULT_OK) {
            addFavorite(null);
        } else if(requestCode == 8 && resultCode == Activity.RESULT_OK) {
            addCompareFavorite(null);
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the template and parameter presenters' pending work when the view is torn down.
        if(templateLoader != null) {
            templateLoader.cancel();
        }
        if(paramLoader != null) {
            paramLoader.cancel();
        }
        // The dialog is dismissed only while the activity is not finishing; nulling it makes the
        // next view build a fresh dialog on its first tap.
        if(popupWindow != null && popupWindow.isShowing()
                && !getActivity().isFinishing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }


}
