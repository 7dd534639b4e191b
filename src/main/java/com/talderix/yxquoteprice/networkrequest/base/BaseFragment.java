/*
 * Base v4 fragment that inflates getLayoutId once and keeps the view in mView, so later
 * onCreateView calls reuse it after detaching it from its old parent. onCreateBundle runs in
 * onCreate, ButterKnife binds on each onCreateView, and it unbinds in onDestroyView.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * v4.Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Kept after onDestroyView, so a recreated view reuses this tree instead of a fresh inflation.
     */
    protected View mView;

    @Override
    public Context getContext() {
        return getActivity();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateBundle(savedInstanceState);
    }

    protected abstract void onCreateBundle(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView != null) {
            // A view can have only one parent; adding it to the new container would throw if it
            // stayed attached to the old one.
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
            ButterKnife.bind(this, mView);
            return mView;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView and initData run only on first inflation, not when the cached view is reused;
        // binding is repeated for the cached view.
        ButterKnife.bind(this, view);
        initView();
        initData();
        mView = view;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
