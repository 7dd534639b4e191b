/*
 * Binds the activity's mContentView field to the window's android.R.id.content view; bind throws
 * when that view is missing, and unbind sets the field back to null so the activity no longer
 * holds the view.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * BaseAppCompatActivity对应的butterknife.ViewBinder
 */
public class BaseAppCompatActivity$$ViewBinder<T extends BaseAppCompatActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mContentView = finder.castView((View) finder.findRequiredView(source, android.R.id.content,
                "field 'mContentView'"), android.R.id.content, "field 'mContentView'");
    }

    @Override
    public void unbind(T target) {
        target.mContentView = null;
    }
}
