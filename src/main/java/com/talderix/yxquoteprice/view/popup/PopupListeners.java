package com.talderix.yxquoteprice.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Base of the drop-down popups: the subclass supplies the content view, the part that animates
 * and the part whose tap closes the popup. show(anchor) drops the content below the anchor and
 * fills the screen under it; dismiss() runs the exit animation, then closes the window.
 */
public abstract class PopupListeners {

    /**
     * Called once the popup window has closed, whether by dismiss(), the back key or an outside
     * touch.
     */
    public interface PopupDismissListener extends PopupWindow.OnDismissListener {
        @Override
        void onDismiss();
    }

    private Activity activity;
    private PopupWindow popupWindow;
    private View popupView;
    private View animationView;
    private boolean dismissing = false;

    public PopupListeners(Activity activity) {
        this.activity = activity;
        popupView = createPopupView();
        animationView = getAnimationView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        View dismissView = getDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** Builds the whole content of the popup; called once, from the constructor. */
    public abstract View createPopupView();

    /** The view that slides in and out; may be null for no animation. */
    public abstract View getAnimationView();

    protected abstract Animation createShowAnimation();

    protected abstract Animation createExitAnimation();

    /** Tapping this view closes the popup; may be null. */
    public abstract View getDismissView();

    public View getPopupView() {
        return popupView;
    }

    public Context getContext() {
        return activity;
    }

    protected View inflateLayout(int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    protected View findViewInPopup(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    public void setDismissListener(PopupDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Shows the popup under the anchor, as tall as the room left below it.
     */
    public void show(View anchor) {
        if (anchor == null || popupWindow.isShowing() || activity.isFinishing()) {
            return;
        }
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = frame.bottom - (location[1] + anchor.getHeight());
        popupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        dismissing = false;
        popupWindow.showAsDropDown(anchor);
        if (animationView != null) {
            Animation animation = createShowAnimation();
            if (animation != null) {
                animationView.startAnimation(animation);
            }
        }
    }

    /**
     * Plays the exit animation and closes the window when it has run its course.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = animationView == null ? null : createExitAnimation();
        if (animation == null) {
            closeWindow();
            return;
        }
        dismissing = true;
        animationView.startAnimation(animation);
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWindow();
            }
        }, animation.getDuration());
    }

    private void closeWindow() {
        dismissing = false;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
