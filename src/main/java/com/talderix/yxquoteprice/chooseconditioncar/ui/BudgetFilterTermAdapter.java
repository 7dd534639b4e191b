/*
 * Shows one filter module's terms as a grid of text items and keeps track of which are chosen.
 * Module id 200 is multi-select: it toggles positions in the selectedIndices list passed in by the
 * caller. Every other module keeps a single selectedIndex. A click updates that state, redraws
 * every item, writes the selection back into the FilterModule and hands the module to the
 * presenter's showData. The list is held by reference, so the caller sees each toggle.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.chooseconditioncar.presenter.ConditionCarPresenter;
import com.talderix.yxquoteprice.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：预算选车联动项
 */
public class BudgetFilterTermAdapter extends RecyclerView.Adapter {
    /**
     * Stays null when the adapter is built with a null source; terms then stays null too, and
     * getItemCount reports zero items.
     */
    private BudgetBaseInfo.FilterModule source = null;
    private List<BudgetBaseInfo.FilterTerm> terms = null;

    /**
     * -1 means nothing is selected; only modules other than 200 use this field for highlighting.
     */
    private int selectedIndex = -1;
    private ArrayList<Integer> selectedIndices = new ArrayList<Integer>();//多选项使用

    private ConditionCarPresenter listener;//监控联动项的改变

    /**
     * Overwritten on every bind, so it only ever refers to the item bound most recently.
     */
    private TextView currentView;//当前绑定的项

    public BudgetFilterTermAdapter(BudgetBaseInfo.FilterModule source, ConditionCarPresenter listener, ArrayList<Integer> selectedIndices) {
        if(null != source) {
            this.source = source;
            this.terms = source.getTermList();
        }
        this.listener = listener;
        // Kept by reference, not copied, and may be null; binding and clicking both check for null
        // before using it.
        this.selectedIndices = selectedIndices;
    }

    public BudgetBaseInfo.FilterModule getSource() {
        return this.source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item layout's root must be a TextView, because binding casts itemView to TextView.
        final View view = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.layout_budget_filter_car_term_gridview_item, viewGroup, false);
        TermViewHolder holder = new TermViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TermViewHolder termViewHolder = (TermViewHolder)holder;
        if(null != terms && terms.size() > 0) {
            String currentString = terms.get(i).getTermName();
            if (!StringUtils.isEmpty(currentString)) {
                currentView = ((TextView) termViewHolder.itemView);
                // Module 200 highlights an item when its position is in selectedIndices; other
                // modules highlight it only when its position equals selectedIndex. Both cases
                // share the same selected and unselected drawables and colours.
                if (source.getModuleId() == 200) {
                    if (selectedIndices != null && selectedIndices.size() > 0 && selectedIndices.contains(i)) {//多选
                        currentView.setBackgroundResource(R.drawable.bg_budget_filter_item_selected_new);
                        currentView.setTextColor(YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_font_red));
                    } else {
                        currentView.setBackgroundResource(R.drawable.bg_budget_filter_item_unselected_new);
                        currentView.setTextColor(YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_budget_condition_unselected_text));
                    }
                } else {
                    if (selectedIndex == i) {
                        currentView.setBackgroundResource(R.drawable.bg_budget_filter_item_selected_new);
                        currentView.setTextColor(YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_font_red));
                    } else {
                        currentView.setBackgroundResource(R.drawable.bg_budget_filter_item_unselected_new);
                        currentView.setTextColor(YXQuotePriceApp.getAppContext().getResources().getColor(R.color.color_budget_condition_unselected_text));
                    }
                }
                ((TextView) termViewHolder.itemView).setText(currentString);
            }
        }
    }

    /**
     * The index goes through updateSingleSelection, which compares it with the first term's id,
     * and the resulting selectedIndex is then stored in the source.
     */
    public void selectItem(int index) {
        updateSingleSelection(index);
        // The source keeps the same selection, so the next tap on the old term selects it again.
        if (null != source) {
            source.setSelectedPosition(selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        return (null != terms) ? terms.size() : 0;
    }

    /**
     * Only position 0 can become selected here: if the first term's id equals selection,
     * selectedIndex becomes 0, otherwise it becomes -1. For example, if the first id is 5, a
     * selection of 5 gives 0 and a selection of -1 gives -1. terms must be non-null, and an empty
     * list changes nothing and triggers no redraw.
     */
    public void updateSingleSelection(int selection) {
        if(0 < terms.size()) {
            BudgetBaseInfo.FilterTerm tempTerm = terms.get(0);
            if(null != tempTerm && tempTerm.getTermId() == selection) {
                selectedIndex = 0;
            } else {
                selectedIndex = -1;
            }
            notifyDataSetChanged();
        }
    }

    public class TermViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TermViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            HookUtil.hookOnClick("onClick", view);
            if(source.getModuleId() == 200) {//多选
                // The layout position toggles membership. For example, with [1,3], tapping 3
                // leaves [1], and then tapping 2 gives [1,2].
                selectedIndex = getLayoutPosition();
                if(selectedIndices != null ) {
                    if (selectedIndices.size() > 0 && selectedIndices.contains(selectedIndex)) {
                        for(int i = 0; i < selectedIndices.size(); i++) {
                            if(selectedIndices.get(i) == selectedIndex) {
                                selectedIndices.remove(i);
                            }
                        }
                    } else {
                        selectedIndices.add(selectedIndex);
                    }
                }
                notifyDataSetChanged();
            } else {
                // Tapping the position the source already holds passes -1 to
                // updateSingleSelection, which resets selectedIndex to -1 (unless the first term's
                // id is -1). A second tap therefore clears the choice, and -1 is written back to
                // the source below.
                selectedIndex = getLayoutPosition();
                if(source.getSelectedPosition() == selectedIndex) {
                    updateSingleSelection(-1);
                }
                notifyDataSetChanged();
            }

            // The write-back and the presenter call happen only when a listener and at least one
            // term exist.
            if(null != listener && null != terms && terms.size() > 0) {
                if(null != source) {
                    if(source.getModuleId() == 200) {
                        source.setSelectedPositions(selectedIndices);
                    } else {
                        source.setSelectedPosition(selectedIndex);
                    }
                }
                listener.showData(source);
            }
        }
    }
}
