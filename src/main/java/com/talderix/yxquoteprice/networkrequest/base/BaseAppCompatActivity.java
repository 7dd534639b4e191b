/*
 * Base activity that runs a fixed setup order in onCreate, manages a network-error page over the
 * window content and switches v4 fragments by class. onCreate reads intent extras, calls
 * onCreateStart, sets the layout, configures swipe-back, binds views, then calls onCreateBundle,
 * initView, initData and initErrorView. The error page is inflated once, added to mContentView by
 * showErrorView and removed by hideErrorView. Its reload button hides it and calls onErrorReload.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talderix.yxquoteprice.MainActivity;
import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.ActivityUtils;
import com.talderix.yxquoteprice.util.DimensionUtils;
import com.jude.swipbackhelper.SwipeBackHelper;

/**
 * Activity基类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements BaseViewListener {
    /**
     * Computed once at class load from the app context, so that context must exist before this
     * class loads; the int cast drops the fraction of each dpToPx result.
     */
    private static final int ERROR_PAGE_TOP_PADDING = (int) DimensionUtils.dpToPx(YXQuotePriceApp.getAppContext(), 44.5f);
    private static final int ERROR_PAGE_FAST_LOAN_TOP_PADDING = (int) DimensionUtils.dpToPx(YXQuotePriceApp.getAppContext(), 69.5f);
    private static final int ERROR_PAGE_BOTTOM_PADDING = (int) DimensionUtils.dpToPx(YXQuotePriceApp.getAppContext(), 49f);
    @Bind(android.R.id.content)
    ViewGroup mContentView;
    private static boolean mHasSetStatusBarAttriable = false;
    /**
     * Intent extras taken in onCreate, possibly null; onSaveInstanceState copies them into the
     * saved state.
     */
    Bundle bundle;
    /**
     * 放入网络错误界面
     */
    private View mErrorView = null;

    public void closeActivity() {
        finish();
    }

    /**
     * The cast is unchecked; a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int viewId) {
        return (V) findViewById(viewId);
    }

    @Override
    public YXQuotePriceApp getApplicationContext() {
        return YXQuotePriceApp.getInstance();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Container used by turnToFragment when adding fragments; subclasses that switch fragments
     * return their container's id.
     */
    protected int getFragmentContainerId() {
        return 0;
    }

    protected abstract int getLayoutId();

    public void hideErrorView() {
        if (null != mErrorView) {
            mContentView.removeView(mErrorView);
        }
    }

    protected abstract void initData();

    /**
     * Inflated with mContentView as parent but not attached, so it gets that parent's FrameLayout
     * layout params, which showErrorView edits; needs mContentView already bound.
     */
    public void initErrorView() {
        mErrorView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_new_car_err, mContentView, false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick",  v);
            }
        });
    }

    /**
     * Runs on each showErrorView call and replaces the reload listener; a click removes the page
     * before the subclass retries through onErrorReload.
     */
    protected void initReloadView() {
        if (mErrorView != null) {
            TextView btnReload = (TextView) mErrorView.findViewById(R.id.reload);
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HookUtil.hookOnClick("onClick",  v);
                    hideErrorView();
                    onErrorReload();
                }
            });
        }
    }

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        ActivityUtils.init(this);
        onCreateStart();
        setContentView(getLayoutId());
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdgePercent(0.2f)
                .setSwipeSensitivity(0.3f)
                .setScrimColor(Color.TRANSPARENT)
                .setClosePercent(0.5f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(300);
        // Binding after setContentView lets subclass @Bind fields find their views, so the init
        // hooks below can use them.
        ButterKnife.bind(this);
        onCreateBundle(savedInstanceState);
        initView();
        initData();
        // Last because inflation needs mContentView; until it runs, showErrorView returns at once.
        initErrorView();
    }

    /**
     * onCreate()的Bundle参数的初始化
     */
    protected abstract void onCreateBundle(Bundle savedInstanceState);

    protected void onCreateStart() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
        // Unbind nulls mContentView, so hideErrorView must not run after this, since it removes
        // the view without a null check.
        ButterKnife.unbind(this);
    }

    protected void onErrorReload() {
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets code reading savedInstanceState after recreation, such as onCreateBundle, see the
        // same keys as the intent extras.
        if (bundle != null) {
            outState.putAll(bundle);
        }
    }

    public void showErrorView() {
        if (null == mErrorView || mErrorView.isShown())
            return;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mErrorView.getLayoutParams();
        // In MainActivity only tabs 1001 and 1003 get new margins, with a bottom gap; other tabs
        // keep the params' current margins. Other activities get a top margin only: 69.5dp from
        // API 23 (M) on and 44.5dp below it.
        if (this instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) this;
            if ((mainActivity.getCurrentTab() == 1001) || mainActivity.getCurrentTab() == 1003) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layoutParams.setMargins(0, ERROR_PAGE_FAST_LOAN_TOP_PADDING, 0, ERROR_PAGE_BOTTOM_PADDING);
                } else {
                    layoutParams.setMargins(0, ERROR_PAGE_TOP_PADDING, 0, ERROR_PAGE_BOTTOM_PADDING);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layoutParams.setMargins(0, ERROR_PAGE_FAST_LOAN_TOP_PADDING, 0, 0);
            } else {
                layoutParams.setMargins(0, ERROR_PAGE_TOP_PADDING, 0, 0);
            }
        }
        initReloadView();
        // The child scan stops a second add, since addView throws when the view already has a
        // parent.
        if (mErrorView != null && mContentView != null) {
            boolean ifContain = false;
            for (int i = 0; i < mContentView.getChildCount(); i++) {
                if (mContentView.getChildAt(i) == mErrorView) {
                    ifContain = true;
                    break;
                }
            }
            if (!ifContain) {
                mContentView.addView(mErrorView);
            }
        }
    }

    /**
     * v4的fragment 切换，隐藏某些fragment,有些只是隐藏
     *
     * @param current 当前的
     */
    public Fragment turnToFragment(Class<? extends Fragment> current, Class<? extends Fragment> target, Bundle bundle) {
        // Tags are simple class names, so one instance per class is kept and reused; the current
        // fragment is hidden, not removed, which keeps its state and views.
        FragmentManager fm = getSupportFragmentManager();
        String tagCurrent = current.getSimpleName();
        String tagTarget = target.getSimpleName();
        Fragment currentFragment = fm.findFragmentByTag(tagCurrent);
        Fragment targetFragment = fm.findFragmentByTag(tagTarget);
        // A new target takes the bundle as its arguments; if reflection fails, it stays null and
        // null is returned.
        if (targetFragment == null) {
            try {
                targetFragment = target.newInstance();
                targetFragment.setArguments(bundle);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // A reused target gets the bundle merged into its arguments, but only if it already has
        // some.
        if (bundle != null && !bundle.isEmpty() && targetFragment != null) {
            Bundle arguments = targetFragment.getArguments();
            if (arguments != null) {
                arguments.putAll(bundle);
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        // A target not yet added goes into getFragmentContainerId() under its tag while the
        // current one is hidden; an added target is only shown if it is hidden.
        if (targetFragment != null && !targetFragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment).add(getFragmentContainerId(), targetFragment, tagTarget);
            }
        } else {
            if (currentFragment != null && !currentFragment.isHidden()) {
                ft.hide(currentFragment);
            }
            if (targetFragment != null && targetFragment.isHidden()) {
                ft.show(targetFragment);
            }
        }
        // commitAllowingStateLoss lets a switch after onSaveInstanceState go through, though that
        // change may be lost on restore.
        try {
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return targetFragment;
    }
}
