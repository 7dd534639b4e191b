/*
 * Backs a grid of SelectTextView filter terms for one category. Selection state lives in maps the
 * caller can set. checkedValues maps the category id, as a string, to one chosen term id.
 * selectedMap maps the same key to a list of term ids for category 200, which is multi-select.
 * Each row's listener writes toggles into these maps and then calls SelectionChangeListener, and
 * getView works out the highlight from the maps on every bind. Single choices are only recorded
 * once setCheckedValues has supplied a map.
 */
package com.talderix.yxquoteprice.chooseconditioncar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.chooseconditioncar.model.BudgetBaseInfo;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.view.SelectTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：车辆详细配置筛选条件gridview adapter
 */
public class CarMoreFilterAdapter extends BaseAdapter {
    /**
     * Used both as the map key, in string form, and to choose the mode: 200 means multi-select.
     */
    private int categoryId;
    private List<BudgetBaseInfo.FilterTerm> items;
    private SelectionChangeListener listener;
    /**
     * A single value shared by all rows; getView highlights a row only when it equals that row's
     * position.
     */
    private int selectedPosition = -1;
    private Map<String, Integer> checkedValues;
    private Map<String, ArrayList<Integer>> selectedMap = new HashMap<>();
    /**
     * Reassigned on each bind from selectedMap. When an entry exists it is the very list stored in
     * the map, so edits through it change the map's list.
     */
    private ArrayList<Integer> currentSelections = new ArrayList<>();
    private ArrayList<Integer> tempSelections = new ArrayList<>();

    public CarMoreFilterAdapter(Context context, int categoryId, List<BudgetBaseInfo.FilterTerm> items, SelectionChangeListener listener) {
        this.categoryId = categoryId;
        this.items = items;
        this.listener = listener;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Forces one position to be highlighted and redraws the grid.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setCheckedValues(Map<String, Integer> checkedValues) {
        this.checkedValues = checkedValues;
    }

    public void setSelectedMap(Map<String, ArrayList<Integer>> selectedMap) {
        this.selectedMap = selectedMap;
    }

    @Override
    public int getCount() {
        return (null != items && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Only emptiness is checked here, so the index must lie within the list.
        return (null != items && items.size() > 0) ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        GridItemHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.car_more_filter_gridview_item, viewGroup, false);
            holder = new GridItemHolder();
            holder.selectTextView = (SelectTextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // Can be null for a category with no multi-selections yet; the click handler then creates
        // the list and stores it in the map.
        currentSelections = selectedMap.get(String.valueOf(categoryId));
        holder.selectTextView.setSelectTextViewOnClickListener(new SelectTextView.OnSelectStateChangeListener() {
            @Override
            public void onSelectStateChanged(boolean selected) {
                // For example, tapping term id 12 in category 200 with no entry gives a new list
                // [12] stored under "200". In category 3, tapping term id 7 puts "3" → 7 into
                // checkedValues.
                if (selected) {
                    selectedPosition = position;
                    BudgetBaseInfo.FilterTerm currentTerm = (BudgetBaseInfo.FilterTerm) getItem(position);
                    if (null != currentTerm) {
                        if (categoryId == 200) {//多选
                                if (null == currentSelections) {
                                    currentSelections = new ArrayList<Integer>();
                                    currentSelections.add(currentTerm.getTermId());
                                } else {
                                    currentSelections.add(currentTerm.getTermId());
                                }
                            if (selectedMap != null) {
                                selectedMap.put(String.valueOf(categoryId), currentSelections);
                            }
                        } else {
                            if (null != checkedValues) {
                                checkedValues.put(String.valueOf(categoryId), currentTerm.getTermId());
                            }
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // A single-choice entry is removed first; only when there is none is the
                    // term's id taken out of the multi-select list. selectedPosition returns to -1
                    // without a redraw here.
                    if (null != checkedValues && checkedValues.containsKey(String.valueOf(categoryId))) {
                        checkedValues.remove(String.valueOf(categoryId));
                    } else if (selectedMap != null && selectedMap.containsKey(String.valueOf(categoryId)) && null != currentSelections && currentSelections.size() > 0) {
                        for (int i = 0; i < currentSelections.size(); i++) {
                            if (currentSelections.get(i) == (((BudgetBaseInfo.FilterTerm) getItem(position)).getTermId())) {
                                currentSelections.remove(i);
                                selectedMap.put(String.valueOf(categoryId), currentSelections);
                            }
                        }
                    }
                    selectedPosition = -1;
                }
                // Called for both selections and deselections, after the maps have been updated.
                if (null != listener) {
                    listener.onSelectionChanged();
                }
            }
        });
        if (null != items && items.size() > 0) {
            // A row whose term id matches the stored single choice sets selectedPosition to its
            // own position before the highlight check below.
            if (null != checkedValues && checkedValues.containsKey(String.valueOf(categoryId)) && ((BudgetBaseInfo.FilterTerm) getItem(position)).getTermId() == checkedValues.get(String.valueOf(categoryId))) {
                selectedPosition = position;//恢复单选的已选中位置
            }
            // In the same way, a row whose term id is in the category's list sets selectedPosition
            // to itself, so every stored multi-select term draws selected when it is bound.
            if (selectedMap != null && selectedMap.containsKey(String.valueOf(categoryId)) && selectedMap.get(String.valueOf(categoryId)) != null && selectedMap.get(String.valueOf(categoryId)).contains(((BudgetBaseInfo.FilterTerm) getItem(position)).getTermId())) {
                for (int i = 0; i < selectedMap.get(String.valueOf(categoryId)).size(); i++) {
                    if (selectedMap.get(String.valueOf(categoryId)).get(i) == ((BudgetBaseInfo.FilterTerm) getItem(position)).getTermId()) {
                        selectedPosition = position;//恢复多选的已选中位置
                    }
                }
            }

            // The highlight depends on selectedPosition as it stands after the two restore checks
            // above, so the result can depend on the order in which rows are bound.
            holder.selectTextView.setSelectedState((selectedPosition == position) ? true : false);
            BudgetBaseInfo.FilterTerm term = items.get(position);
            if (null != term) {
                String termName = term.getTermName();
                if (!StringUtils.isEmpty(termName)) {
                    // An empty name leaves the text a recycled view already had.
                    holder.selectTextView.setText(termName);
                }
            }
        }
        return convertView;
    }

    /**
     * 描述：gridview子view
     */
    private class GridItemHolder {
        public SelectTextView selectTextView;
    }

    /**
     * Notified after any row is selected or deselected, once the shared maps already reflect the
     * change.
     */
    public interface SelectionChangeListener {
        void onSelectionChanged();
    }
}
