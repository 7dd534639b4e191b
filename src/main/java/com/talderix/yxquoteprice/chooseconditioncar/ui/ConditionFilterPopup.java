/*
 * Builds a multi-section filter panel. It adds one titled four-column grid for each filter module
 * after the first, skipping module id 2. Every grid adapter gets the same two selection maps that
 * the caller passed in, and the reset and clean buttons change those maps in place and then call
 * the caller's SelectionChangeListener. Reset keeps only the "2", "1" and "300" entries of the
 * single-value map, and clean only clears grids whose category is 200. The confirm button passes
 * control to a ConfirmListener, and setBudgetTotal updates its label and whether it can be tapped.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.util.DensityUtil;
import com.talderix.yxquoteprice.view.popup.PopupListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionFilterPopup extends PopupListeners {
    private TextView confirmView;
    private TextView cleanView;

    /**
     * Single-value selections keyed by module id as a string, with -1 meaning no choice. The
     * constructor replaces this map with the caller's map, and it is handed to every section
     * adapter, so reset clears and refills it in place.
     */
    private Map<String, Integer> selectedParams = new HashMap();
    /**
     * Multi-choice selections keyed by string and shared with every section adapter like
     * selectedParams; reset and clean only ever clear it.
     */
    private Map<String, ArrayList<Integer>> selectedGroups = new HashMap<>();
    /**
     * Scratch map used by the reset handler to carry the kept entries across
     * selectedParams.clear().
     */
    Map<String, Integer> savedParams = new HashMap<>();

    private ConditionFilterPopup.ConfirmListener confirmListener;
    private CarMoreFilterAdapter.SelectionChangeListener changeListener;

    /**
     * Cast to RelativeLayout in the constructor, so the popup layout's root must be one.
     */
    private ViewGroup popupRoot;
    /**
     * Holds one child per filter section. The reset and clean loops expect each child to be a
     * LinearLayout whose second child (index 1) is the section's GridView.
     */
    private LinearLayout filterContainer;

    public ConditionFilterPopup(Activity activity,
                                Map<String, Integer> mSelectParams,
                                Map<String, ArrayList<Integer>> mSelectedMap,
                                BudgetBaseInfo baseInfo,
                                CarMoreFilterAdapter.SelectionChangeListener selectionChangeListener) {
        super(activity);
        this.selectedParams = mSelectParams;
        this.selectedGroups = mSelectedMap;
        this.changeListener = selectionChangeListener;

        popupRoot = (RelativeLayout) getPopupView();
        // Must be found before addFilterSections, which appends the sections to it.
        filterContainer = (LinearLayout) popupRoot.findViewById(R.id.container_view);

        addFilterSections(baseInfo, selectionChangeListener);

        // confirmView is only assigned inside setupClickListeners, so setBudgetTotal does nothing
        // until construction has finished.
        setupClickListeners();
    }

    public Map<String, Integer> getSelectedParams() {
        return selectedParams;
    }

    /**
     * For total 12, the button becomes clickable with a red background and the template is
     * formatted with 12. A total of 0 or below makes it unclickable and grey, and formats the
     * template with 0, so a negative number is never shown.
     */
    public void setBudgetTotal(int total) {
        if (confirmView != null) {
            String template = YXQuotePriceApp.getAppContext().getString(R.string.budget_total_text);
            if (total > 0) {
                confirmView.setClickable(true);
                confirmView.setText(String.format(template, total));
                confirmView.setBackgroundResource(R.color.color_font_red);
            } else {
                confirmView.setClickable(false);
                confirmView.setBackgroundResource(R.color.color_font_d6d6d6);
                confirmView.setText(String.format(template, 0));
            }
        }
    }

    /**
     * 添加筛选模块
     *
     * @param filterModule 模块数据对象
     * @param listener     选择变化监听
     */
    public void addFilterSection(final BudgetBaseInfo.FilterModule filterModule, CarMoreFilterAdapter.SelectionChangeListener listener) {
        if (filterModule == null) {
            return;
        }
        // With a null root, the attachToRoot argument has no effect; the section is attached later
        // by filterContainer.addView.
        LinearLayout moreFilterPopup = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.car_more_filter_popup, null, true);
        TextView titleView = (TextView) moreFilterPopup.findViewById(R.id.title_view);

        if (titleView != null) {
            titleView.setText(filterModule.getModuleName());
        }

        // The field is overwritten for each section, so after construction it refers to the last
        // section's clean button.
        cleanView = (TextView) moreFilterPopup.findViewById(R.id.filter_car_term_clean);
        if(cleanView != null) {
            // Only module 200 gets a visible clean button; other sections hide theirs.
            if(filterModule.getModuleId() == 200) {
                cleanView.setVisibility(View.VISIBLE);
                cleanView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HookUtil.hookOnClick("onClick", v);
                            if(selectedGroups != null && !selectedGroups.isEmpty()) {
                                // This clears the whole shared group map, including entries that
                                // belong to other modules, while only the grids for category 200
                                // below are reset.
                                selectedGroups.clear();
                            }
                            for (int j = 0; j < filterContainer.getChildCount(); j++) {
                                LinearLayout container = (LinearLayout) filterContainer.getChildAt(j);
                                if(container != null) {
                                    GridView matchFilterGridView = (GridView) container.getChildAt(1);
                                    if (matchFilterGridView != null) {
                                        CarMoreFilterAdapter tagAdapter = (CarMoreFilterAdapter) matchFilterGridView.getAdapter();
                                        // Setting -1 is how a grid shows no selection; grids of
                                        // other categories keep their current highlight.
                                        if(tagAdapter != null && tagAdapter.getCategoryId() == 200) {
                                            tagAdapter.setSelectedPosition(-1);
                                        }
                                    }
                                }
                            }
                            if (changeListener != null) {
                                // Runs after the maps and grids are cleared, so the listener sees
                                // the emptied state.
                                changeListener.onSelectionChanged();
                            }
                        }
                    }
                );
            } else {
                cleanView.setVisibility(View.GONE);
            }
        }

        GridView gridView = (GridView) moreFilterPopup.findViewById(R.id.gridview_id);
        if (gridView != null) {
            // Forces four columns whatever the layout declares.
            gridView.setNumColumns(4);
            CarMoreFilterAdapter adapter = new CarMoreFilterAdapter(getContext(), filterModule.getModuleId(), filterModule.getTermList(), listener);
            adapter.setCheckedValues(selectedParams);
            // Every section gets its own adapter but the same two maps, so a choice in one grid is
            // visible to the others and to getSelectedParams().
            adapter.setSelectedMap(selectedGroups);
            gridView.setAdapter(adapter);
        }

        filterContainer.addView(moreFilterPopup);
    }

    public void addFilterSections(BudgetBaseInfo baseInfo, CarMoreFilterAdapter.SelectionChangeListener listener) {
        // Throws NullPointerException if baseInfo is null. Index 0 is always skipped, and so is
        // any module with id 2. Example: modules [A, B(id 2), C(id 200)] add only C, with its
        // clean button shown.
        List<BudgetBaseInfo.FilterModule> moduleList = baseInfo.getBaseInfo();

        if (moduleList != null && moduleList.size() > 1) {
            for (int i = 1; i < moduleList.size(); i++) {
                BudgetBaseInfo.FilterModule module = moduleList.get(i);
                if (module != null && module.getModuleId() != 2) {
                    addFilterSection(module, listener);
                }
            }
        }
    }

    @Override
    public View createPopupView() {
        return inflateLayout(R.layout.layout_credentialspop_window);
    }

    @Override
    public View getAnimationView() {
        return findViewInPopup(R.id.popup_anima);
    }

    @Override
    protected Animation createShowAnimation() {
        TranslateAnimation popup_in = new TranslateAnimation(0,
                0, -DensityUtil.dipToPx(getContext(), 800.0F),
                0);
        popup_in.setDuration(0);
        popup_in.setInterpolator(new LinearInterpolator());
        return popup_in;
    }

    @Override
    protected Animation createExitAnimation() {
        // Zero offsets, so the 200 ms exit only sets how long the animation runs, not any
        // movement.
        TranslateAnimation popup_out = new TranslateAnimation(0,
                0, 0, 0);
        popup_out.setDuration(200);
        popup_out.setInterpolator(new LinearInterpolator());
        return popup_out;
    }

    @Override
    public View getDismissView() {
        return getPopupView();
    }


    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public Map<String, ArrayList<Integer>> getSelectedGroups() {
        return selectedGroups;
    }

    /**
     * Called once from the constructor; the layout must contain reset_view and confirm_view or
     * this throws.
     */
    public void setupClickListeners() {
        TextView resetView = (TextView) popupRoot.findViewById(R.id.reset_view);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                if (selectedParams != null) {
                    if (savedParams != null && savedParams.size() > 0) {
                        // Emptied first so entries kept by an earlier reset cannot come back after
                        // they were cleared.
                        savedParams.clear();
                    }
                    // Kept only when set to something other than -1. Example: {"1":3, "5":2,
                    // "300":-1} becomes {"1":3} after reset.
                    if( selectedParams.containsKey("2") && selectedParams.get("2") != -1) {
                        savedParams.put("2", selectedParams.get("2"));
                    }
                    if( selectedParams.containsKey("1") && selectedParams.get("1") != -1) {
                        savedParams.put("1", selectedParams.get("1"));
                    }
                    if( selectedParams.containsKey("300") && selectedParams.get("300") != -1) {
                        savedParams.put("300", selectedParams.get("300"));
                    }
                    // Cleared and refilled instead of replaced, so the adapters and the caller
                    // keep seeing the same map object.
                    selectedParams.clear();
                }
                if(savedParams != null && savedParams.size() > 0) {
                    for (Map.Entry<String, Integer> entry : savedParams.entrySet()) {
                        if(entry != null) {
                            selectedParams.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                if(selectedGroups != null && !selectedGroups.isEmpty()) {
                    selectedGroups.clear();
                }
                // Unlike clean, this resets every section's grid, whatever its category.
                for (int j = 0; j < filterContainer.getChildCount(); j++) {
                    LinearLayout container = (LinearLayout) filterContainer.getChildAt(j);
                    if(container != null) {
                        GridView matchFilterGridView = (GridView) container.getChildAt(1);
                        if (matchFilterGridView != null) {
                            CarMoreFilterAdapter tagAdapter = (CarMoreFilterAdapter) matchFilterGridView.getAdapter();
                            if(tagAdapter != null) {
                                tagAdapter.setSelectedPosition(-1);
                            }
                        }
                    }
                }
                if (changeListener != null) {
                    changeListener.onSelectionChanged();
                }
            }
        });

        // Stored in a field because setBudgetTotal changes its text, colour and clickability
        // later.
        confirmView = (TextView) popupRoot.findViewById(R.id.confirm_view);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HookUtil.hookOnClick("onClick", v);
                // If no listener was set, tapping confirm only reports the click to HookUtil.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * Callback for the confirm button; it takes no arguments, so the receiver reads the selections
     * through getSelectedParams() and getSelectedGroups().
     */
    public interface ConfirmListener {

        void onConfirm();

    }
}
