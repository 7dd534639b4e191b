package com.talderix.yxquoteprice.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talderix.yxquoteprice.networkrequest.data.Groupable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items by getGroupName (in order of first appearance) and lists them flat for
 * PinnedHeaderListView: each section is one header row (getGroupView) followed by its item rows
 * (getChildView). Example: groups A (2 items) and B (1 item) give rows A, a1, a2, B, b1.
 */
public abstract class SectionAdapter<T extends Groupable> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected Context context;
    private String[] sectionTitles = new String[0];
    private List<List<T>> sections = new ArrayList<>();
    /** Adapter position of each section's header row. */
    private int[] headerPositions = new int[0];
    private int count;
    private int currentSection;
    private int currentPosition;

    public SectionAdapter(Context context, List<T> items) {
        this.context = context;
        setData(items);
    }

    public abstract View getGroupView(int section, View convertView, ViewGroup parent);

    public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);

    /**
     * Regroups the items; the caller refreshes the list with notifyDataSetChanged.
     */
    public void setData(List<T> items) {
        Map<String, List<T>> groups = new LinkedHashMap<>();
        if (items != null) {
            for (T item : items) {
                List<T> group = groups.get(item.getGroupName());
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(item.getGroupName(), group);
                }
                group.add(item);
            }
        }
        sectionTitles = groups.keySet().toArray(new String[groups.size()]);
        sections = new ArrayList<>(groups.values());
        headerPositions = new int[sections.size()];
        count = 0;
        for (int i = 0; i < sections.size(); i++) {
            headerPositions[i] = count;
            count += 1 + sections.get(i).size();
        }
    }

    public String[] getSectionTitles() {
        return sectionTitles;
    }

    public T getSectionItem(int section, int position) {
        return sections.get(section).get(position);
    }

    public boolean isLastInSection(int section, int position) {
        return position == sections.get(section).size() - 1;
    }

    /**
     * Adapter position of the header row of the section titled letter, or -1 if there is none.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < sectionTitles.length; i++) {
            if (letter != null && letter.equals(sectionTitles[i])) {
                return headerPositions[i];
            }
        }
        return -1;
    }

    /**
     * Records the row being bound (section, position within the section).
     */
    public void setCurrentPosition(int section, int position) {
        currentSection = section;
        currentPosition = position;
    }

    /** Section that the adapter position belongs to. */
    int getSectionForPosition(int position) {
        int section = 0;
        while (section + 1 < headerPositions.length && headerPositions[section + 1] <= position) {
            section++;
        }
        return section;
    }

    /** Adapter position of the header row of section, or -1 past the last section. */
    int getHeaderPosition(int section) {
        return section < headerPositions.length ? headerPositions[section] : -1;
    }

    boolean isSectionHeader(int position) {
        return headerPositions.length > 0 && headerPositions[getSectionForPosition(position)] == position;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return sectionTitles[section];
        }
        return getSectionItem(section, position - headerPositions[section] - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getGroupView(section, convertView, parent);
        }
        return getChildView(section, position - headerPositions[section] - 1, convertView, parent);
    }
}
