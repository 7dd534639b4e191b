/*
 * Generated-style ButterKnife binder for WebViewActivity: after the base binder runs, it looks up
 * six views by id and assigns them to the activity's fields, and unbind nulls the same fields. A
 * missing id makes findRequiredView fail with the field name in the message.
 */
package com.talderix.yxquoteprice.view.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity$$ViewBinder;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends
        BaseAppCompatActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Lets the base activity binder bind its own fields first.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.web_view_container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.web_view_container, "field 'mContainer'");

        view = finder.findRequiredView(source, R.id.back, "field 'mBackView'");
        // The back and close targets are plain View fields, so no cast is needed.
        target.mBackView = view;

        view = finder.findRequiredView(source, R.id.close, "field 'mCloseView'");
        target.mCloseView = view;

        view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");

        view = finder.findRequiredView(source, R.id.data_load_progress, "field 'mDataLoadProgress'");
        target.mDataLoadProgress =finder.castView(view, R.id.data_load_progress, "field 'mDataLoadProgress'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        // Releases the base bindings first, then clears the view references held by this activity.
        super.unbind(target);
        target.mContainer = null;
        target.mBackView = null;
        target.mCloseView = null;
        target.mTitleView = null;
        target.mDataLoadProgress = null;
        target.webView = null;
    }
}
