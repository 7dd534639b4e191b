/*
 * Shows the options of one qualification module as a grid of selectable text cells and records the
 * pick in a map shared with the activity. Selecting a cell stores moduleId mapped to that option's
 * id, remembers its position and redraws the grid, so only that cell stays selected. Deselecting
 * removes the module's entry. In both cases the listener is told, so the owner can recount the
 * map. setSelectedMap must be called before any cell is tapped.
 */
package com.talderix.yxquoteprice.carloan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.app.YXQuotePriceApp;
import com.talderix.yxquoteprice.util.StringUtils;
import com.talderix.yxquoteprice.carloan.data.CarLoanCondition;
import com.talderix.yxquoteprice.view.SelectTextView;

import java.util.List;
import java.util.Map;

public class CarLoanCredentialsAdapter extends BaseAdapter {

    private List<CarLoanCondition.BaseInfoBean> items;
    private OnSelectionChangedListener listener;
    /**
     * -1 means no cell in this grid is selected; otherwise it holds the one selected position.
     */
    private int selectedPosition = -1;
    private int moduleId;
    private Map<Integer, Integer> selectedMap;

    private class ViewHolder {
        public SelectTextView textView;
    }

    public void setSelectedMap(Map<Integer, Integer> selections) {
        this.selectedMap = selections;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public CarLoanCredentialsAdapter(Context context, int moduleId, List<CarLoanCondition.BaseInfoBean> list, OnSelectionChangedListener listener) {
        this.moduleId = moduleId;
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null or empty list counts as zero cells.
        if (items != null && items.size() > 0) {
            count = items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object result = null;
        if (items != null && items.size() > 0) {
            result = items.get(position);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new cells are inflated, and the inflated root itself is the SelectTextView;
            // reused cells get their holder back from the view tag.
            convertView = LayoutInflater.from(YXQuotePriceApp.getAppContext()).inflate(R.layout.credentials_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (SelectTextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set again on every bind, because a recycled cell may now stand for a
        // different position.
        holder.textView.setSelectTextViewOnClickListener(new SelectTextView.OnSelectStateChangeListener() {
            @Override
            public void onSelectStateChanged(boolean isSelected) {
                if (isSelected) {
                    selectedPosition = position;
                    CarLoanCondition.BaseInfoBean item = (CarLoanCondition.BaseInfoBean) getItem(position);
                    if (item != null) {
                        // put replaces any earlier pick for this module, so the map keeps one
                        // entry per module however many cells are tapped.
                        selectedMap.put(moduleId, item.getId());
                    }
                    // The redraw clears the previous cell through the selectedPosition check
                    // below.
                    notifyDataSetChanged();
                } else {
                    selectedPosition = -1;
                    // Removing by module id drops this module's pick, so the owner's count falls
                    // by one.
                    selectedMap.remove(moduleId);
                }
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
        if (items != null && items.size() > 0) {
            // Selected state is set on every bind, so a recycled cell does not keep the state of
            // the position it showed before.
            holder.textView.setSelectedState((selectedPosition == position) ? true : false);
            CarLoanCondition.BaseInfoBean item = items.get(position);
            if (item != null) {
                String text = item.getDescription();
                // Only a non-empty description is written to the cell.
                if (!StringUtils.isEmpty(text)) {
                    holder.textView.setText(text);
                }
            }
        }
        return convertView;
    }
}
