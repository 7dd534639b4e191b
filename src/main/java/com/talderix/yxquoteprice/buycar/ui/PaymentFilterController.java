/*
 * Keeps two ProListConditionView bars in step and drives two OptionPopupWindows, one listing
 * initial payment rates and one listing repayment stages. A tap on either bar reaches
 * setInitialPaymentVisible or setRepaymentVisible, which set the same state on both bars and then
 * show or dismiss the matching popup, dimming the activity window while it is open. Choosing an
 * option reports it through FilterCallback, highlights it in the list, writes the label plus the
 * option onto both bars and closes the popup. The popup's dismiss listener then undims the window
 * and resets both bars. updateFilterVisibility shows or hides the second bar as the list scrolls.
 */
package com.talderix.yxquoteprice.buycar.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.view.popup.PopupListeners;

import java.util.Arrays;
import java.util.List;

/**
 * 筛选条件控制器
 */
public class PaymentFilterController {
    /**
     * Read once from resources when the class is first used; the two arrays become the popups'
     * option lists.
     */
    private static final String[] initialPaymentRates;
    private static final String[] repaymentStages;
    private static final String initialPaymentLabel;
    private static final String repaymentLabel;
    private Activity activity;
    private ProListConditionView firstConditionView;
    private ProListConditionView secondConditionView;
    private OptionPopupWindow initialPaymentPopup;
    private OptionPopupWindow repaymentPopup;

    private FilterCallback filterCallback;

    private int selectedIndex = 0;

    static {
        initialPaymentRates = YXQuotePriceApp.getAppContext().getResources().getStringArray(R.array.initial_payment_rate);
        repaymentStages = YXQuotePriceApp.getAppContext().getResources().getStringArray(R.array.repayment_stage);
        initialPaymentLabel = YXQuotePriceApp.getAppContext().getResources().getString(R.string.initial_payment);
        repaymentLabel = YXQuotePriceApp.getAppContext().getResources().getString(R.string.repayment);
    }

    public PaymentFilterController(Activity activity,
                                   ProListConditionView firstConditionView,
                                   ProListConditionView secondConditionView) {
        this.activity = activity;
        this.firstConditionView = firstConditionView;
        this.secondConditionView = secondConditionView;
        // The popups are created before the click listeners are attached, so a tap finds them
        // already built.
        initPopups();
        // On the first bar, opening a popup first fires onFilterChanged; closing one does not.
        // Unlike the second bar, it does not close the other popup first.
        this.firstConditionView.setOnConditionClickListener(new ProListConditionView.ConditionClickListener() {
            @Override
            public void onInitialPaymentClick(boolean state) {
                if(state && filterCallback != null) {
                    filterCallback.onFilterChanged();
                }
                setInitialPaymentVisible(state);
            }

            @Override
            public void onRepaymentClick(boolean state) {
                if(state && filterCallback != null) {
                    filterCallback.onFilterChanged();
                }
                setRepaymentVisible(state);
            }
        });
        // The second bar closes the other popup before toggling its own, so opening from this bar
        // leaves only one popup open.
        this.secondConditionView.setOnConditionClickListener(new ProListConditionView.ConditionClickListener() {
            @Override
            public void onInitialPaymentClick(boolean state) {
                setRepaymentVisible(false);
                setInitialPaymentVisible(state);
            }

            @Override
            public void onRepaymentClick(boolean state) {
                setInitialPaymentVisible(false);
                setRepaymentVisible(state);
            }
        });
    }

    /**
     * Sets the state on both bars first, so they match even when no popup ends up shown. A popup
     * is shown only if it is not already open and the activity is a BuyCarByLoanActivity.
     */
    private void setInitialPaymentVisible(boolean visiable) {

        if(secondConditionView != null) {
            secondConditionView.setInitialPaymentViewSTate(visiable);
        }

        if(firstConditionView != null) {
            firstConditionView.setInitialPaymentViewSTate(visiable);
        }

        if(initialPaymentPopup != null) {
            if(visiable) {
                if(!initialPaymentPopup.isShowing()) {
                    initialPaymentPopup.setWindowDimmed(true);
                    // The view given to showAtLocation only supplies the window; the gravity
                    // places the popup at the bottom centre of that window. The title view is used
                    // while the product list is empty, otherwise the second bar.
                    if(activity != null && activity instanceof BuyCarByLoanActivity) {
                        if(((BuyCarByLoanActivity) activity).isProductListEmpty()) {
                            initialPaymentPopup.showAtLocation(((BuyCarByLoanActivity) activity).getTitleView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        else{
                            initialPaymentPopup.showAtLocation(secondConditionView,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            }
            else {
                // Dismissing fires the listener set in initPopups, which undims the window and
                // resets both bars again.
                if(initialPaymentPopup.isShowing()) {
                    initialPaymentPopup.dismiss();
                }
            }
        }
    }

    /**
     * Mirrors setInitialPaymentVisible for the repayment popup and the repayment state of both
     * bars.
     */
    private void setRepaymentVisible(boolean visible) {
        if(secondConditionView != null) {
            secondConditionView.setRepaymentViewState(visible);
        }

        if(firstConditionView != null) {
            firstConditionView.setRepaymentViewState(visible);
        }

        if(repaymentPopup != null) {
            if(visible) {
                if(!repaymentPopup.isShowing()) {
                    repaymentPopup.setWindowDimmed(true);
                    if(activity != null && activity instanceof BuyCarByLoanActivity) {
                        if(((BuyCarByLoanActivity) activity).isProductListEmpty()) {
                            repaymentPopup.showAtLocation(((BuyCarByLoanActivity) activity).getTitleView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        else {
                            repaymentPopup.showAtLocation(secondConditionView,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            }
            else {
                if(repaymentPopup.isShowing()) {
                    repaymentPopup.dismiss();
                }
            }
        }
    }

    /**
     * Replaces the analytics-only listener that OptionPopupWindow set with one that applies the
     * choice.
     */
    private void bindInitialPaymentList() {
        if(initialPaymentPopup != null) {
            final ListView listView = initialPaymentPopup.getOptionList();
            if(listView != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                        selectedIndex = position;
                        if (listView.getAdapter() != null) {
                            // Every update here runs only when a callback is set. The bar text is
                            // the label joined directly to the option, with no separator.
                            if(filterCallback != null) {
                                filterCallback.onInitialPaymentSelected(((FilterOptionAdapter)listView.getAdapter()).getOption(position));
                                ((FilterOptionAdapter) listView.getAdapter()).setSelectedIndex(position);
                                firstConditionView.setInitialPaymentViewText(initialPaymentLabel + listView.getAdapter().getItem(position));
                                secondConditionView.setInitialPaymentViewText(initialPaymentLabel + listView.getAdapter().getItem(position));
                                initialPaymentPopup.dismiss();
                            }
                        }
                    }
                });
            }
        }
    }

    private void bindRepaymentList() {
        if(repaymentPopup != null) {
            final ListView listView = repaymentPopup.getOptionList();
            if(listView != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HookUtil.hookOnItem("onItemClick", parent, view, position, id);
                        selectedIndex = position;
                        if (listView.getAdapter() != null) {
                            if(filterCallback != null) {
                                filterCallback.onRepaymentSelected(((FilterOptionAdapter)listView.getAdapter()).getOption(position));
                                ((FilterOptionAdapter) listView.getAdapter()).setSelectedIndex(position);
                                firstConditionView.setRePaymentViewText(repaymentLabel + listView.getAdapter().getItem(position));
                                secondConditionView.setRePaymentViewText(repaymentLabel + listView.getAdapter().getItem(position));
                                repaymentPopup.dismiss();
                            }
                        }
                    }
                });
            }
        }
    }

    public void initPopups() {
        // Each popup is built and wired only once, however often this runs.
        if(initialPaymentPopup == null) {
            List<String> initialPaymentRateList = Arrays.asList(initialPaymentRates);
            // Row 4 is highlighted until the user picks; if the array has 4 or fewer entries, no
            // row is.
            initialPaymentPopup = new OptionPopupWindow(activity, initialPaymentRateList, 4);
            bindInitialPaymentList();
            initialPaymentPopup.setOnDismissListener(new PopupListeners.PopupDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether it comes from a choice, the cancel button
                    // or setting the state to false.
                    initialPaymentPopup.setWindowDimmed(false);
                    if(firstConditionView != null) {
                        firstConditionView.setInitialPaymentViewSTate(false);
                    }

                    if(secondConditionView != null) {
                        secondConditionView.setInitialPaymentViewSTate(false);
                    }
                }
            });
        }

        if(repaymentPopup == null) {
            List<String> repaymentStageList = Arrays.asList(repaymentStages);
            // Row 2 is highlighted until the user picks.
            repaymentPopup = new OptionPopupWindow(activity, repaymentStageList, 2);
            bindRepaymentList();
            repaymentPopup.setOnDismissListener(new PopupListeners.PopupDismissListener() {
                @Override
                public void onDismiss() {
                    repaymentPopup.setWindowDimmed(false);

                    if(firstConditionView != null) {
                        firstConditionView.setRepaymentViewState(false);
                    }

                    if(secondConditionView != null) {
                        secondConditionView.setRepaymentViewState(false);
                    }
                }
            });
        }

    }

    /**
     * During a finger drag, the second bar shows once targetViewTop reaches the first bar's top
     * and hides above it: with the first bar's top at 300, a value of 320 shows it and 280 hides
     * it. Any other scroll state shows it. Only INVISIBLE and VISIBLE are switched, so a bar set
     * to GONE elsewhere stays GONE.
     */
    public void updateFilterVisibility(int targetViewTop, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (targetViewTop >= firstConditionView.getTop()) {

                if (secondConditionView.getVisibility() == View.INVISIBLE) {
                    secondConditionView.setVisibility(View.VISIBLE);
                }
            } else if (targetViewTop < firstConditionView.getTop()) {
                if (secondConditionView.getVisibility() == View.VISIBLE) {
                    secondConditionView.setVisibility(View.INVISIBLE);
                }
            }
        }
        else {
            if (secondConditionView.getVisibility() == View.INVISIBLE) {
                secondConditionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Changes only the activity used here to choose the anchor; the popups keep the activity they
     * were built with, and that is the window setWindowDimmed dims.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }


    /**
     * onFilterChanged fires when a popup opens from the first bar; the two selection methods
     * receive the chosen option's text.
     */
    public interface FilterCallback {
        void onInitialPaymentSelected(String paymentRate);

        void onRepaymentSelected(String repaymentRate);

        void onFilterChanged();
    }

}
