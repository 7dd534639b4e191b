/*
 * Binds the views, click handlers and strings that CompareListActivity declares through
 * annotations, after letting the BaseAppCompatActivity binder handle its own members first. bind
 * looks up each required view in source, casts it to the field's type and stores it on target.
 * Three views also get debounced click listeners that call HookUtil.hookOnClick and then the
 * target's handler method. unbind calls the parent and then nulls only the view fields, leaving
 * the string fields set.
 */
package com.talderix.yxquoteprice.comparecar.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;
import com.talderix.yxquoteprice.view.TitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CompareListActivity$$ViewBinder<T extends CompareListActivity> extends BaseAppCompatActivity$$ViewBinder<T> {
  /**
   * The parent binder runs first so base class members are ready before this class's own. If an id
   * is missing, findRequiredView fails and puts the quoted description in its message, so every id
   * here must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (TwinklingRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.lv_compare_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_compare_list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = (View) finder.findRequiredView(source, R.id.btn_compare, "field 'mBtnCompare' and method 'toCompare'");
    target.mBtnCompare = (Button) finder.castView(view, R.id.btn_compare, "field 'mBtnCompare'");
    // The same looked-up view serves as the mBtnCompare field and as the click source.
    // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
    // thread, so rapid taps call toCompare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
      	HookUtil.hookOnClick("doClick", view );
        target.toCompare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_edit, "field 'mEditLayout'");
    target.mEditLayout = (LinearLayout) finder.castView(view, R.id.ll_edit, "field 'mEditLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_compare, "field 'mCompareLayout'");
    target.mCompareLayout = (LinearLayout) finder.castView(view, R.id.ll_compare, "field 'mCompareLayout'");
    view = (View) finder.findRequiredView(source, R.id.page_no_data_stub, "field 'viewStubNoData'");
    target.viewStubNoData = (ViewStub) finder.castView(view, R.id.page_no_data_stub, "field 'viewStubNoData'");

    ((View) finder.findRequiredView(source, R.id.tv_delete_all, "method 'deleteAll'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // The delete-all and delete views have no field. They are looked up only to attach
        // handlers that call deleteAll and delete.
        @Override public void doClick(View view) {
        	HookUtil.hookOnClick("doClick", view );
          target.deleteAll();
        }
      });
    ((View) finder.findRequiredView(source, R.id.tv_delete, "method 'delete'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
        	HookUtil.hookOnClick("doClick", view );
          target.delete();
        }
      });
    // Strings are read once from the context's resources at bind time, so these fields keep the
    // values of the configuration active when binding ran.
    Resources res = finder.getContext(source).getResources();
    target.CAR_TYPE_COMPARE = res.getString(R.string.car_type_compare);
    target.EDIT = res.getString(R.string.edit);
    target.FINISH = res.getString(R.string.finish);
    target.COMPARED_10_CARS_AT_MOST = res.getString(R.string.compared_10_cars_at_most);
    target.CONFIRM_DELETE_ALL_COMPARE_DATA = res.getString(R.string.confirm_delete_all_compare_data);
    target.HINT_OK = res.getString(R.string.hint_ok);
    target.HINT_CANCEL = res.getString(R.string.hint_cancel);
    target.DELETE_SUCCESSFUL = res.getString(R.string.delete_successful);
    target.PLEASE_SELECT_ITEM = res.getString(R.string.please_select_item);
    target.CAR_EXIST_ALREADY = res.getString(R.string.the_car_exist_already);
    target.SELECT_10_AT_MOST = res.getString(R.string.select_10_cars_at_most);
    target.DELETE_FAILED = res.getString(R.string.delete_failed);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only view fields are cleared, which releases references to the view hierarchy; the listeners
    // stay attached to the views themselves.
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mTitleView = null;
    target.mBtnCompare = null;
    target.mEditLayout = null;
    target.mCompareLayout = null;
    target.viewStubNoData = null;
  }
}
