/*
 * Process-wide singleton for car filter state shared by the presenters. It holds current and last
 * selected counts, keyed by the decimal string of an int key, plus the latest CarFilterResult and
 * an accumulated item list with a count. The Hashtable maps synchronize each call, but the list
 * and counters do not.
 */
package com.talderix.yxquoteprice.choosecar.store;

import com.talderix.yxquoteprice.choosecar.model.CarFilterResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 选车状态
 *
 */
public class CarSelectionState {

    private static CarSelectionState instance = new CarSelectionState();

    private int totalCount = 0;

    /**
     * String keys let Gson write a JSON object; setSelectedCount(3, 2) alone yields {"3":2}.
     */
    private Map<String, Integer> selectedCounts = new Hashtable<>();

    private Map<String, Integer> lastCounts = new Hashtable<>();

    private CarFilterResult currentSpec = new CarFilterResult();

    private List<CarFilterResult.CarFilterItem> items = new ArrayList<CarFilterResult.CarFilterItem>();

    public static CarSelectionState getInstance() {
        return instance;
    }

    /**
     * The stored last pair is written before the new key, so the new value wins if both keys
     * match. After setLastSelection(5, 1), setSelectedCount(3, 2) gives {"5":1,"3":2}; before any
     * setLastSelection the pair is "0" to 0.
     */
    public void setSelectedCount(int key, int value) {
        if (key != 0) {
            if (value == -1) {
                selectedCounts.remove("" + key);
            } else {
                selectedCounts.put("" + lastKey, lastValue);
                selectedCounts.put("" + key, value);
            }
        }
    }

    public void setCurrentSpec(CarFilterResult spec) {
        currentSpec = spec;
    }

    public void addItems(List<CarFilterResult.CarFilterItem> newItems) {
        // totalCount becomes this batch's size, not the running list length.
        totalCount = newItems.size();
        items.addAll(newItems);
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Both start at 0 and are overwritten on every setLastSelection, even when key is 0.
     */
    private int lastKey;
    private int lastValue;

    public void setLastSelection(int key, int value) {
        lastKey = key;
        lastValue = value;
        if (key != 0) {
            if (value == -1) {
                lastCounts.remove("" + key);
            } else {
                lastCounts.put("" + key, value);
            }
        }
    }

    /**
     * The key order in the JSON follows Hashtable iteration, not insertion order.
     */
    public String getSelectedCountsJson() {
        return new Gson().toJson(selectedCounts);
    }

    /**
     * 清空
     */
    public void clearAll() {
        selectedCounts.clear();
        lastCounts.clear();
        items.clear();
        totalCount = 0;
    }

    public List<CarFilterResult.CarFilterItem> getItems() {
        // The live list is returned, so later appends or clears show through to callers.
        return items;
    }

    public CarFilterResult getCurrentSpec() {
        return currentSpec;
    }

    public void clearItems() {
        totalCount = 0;
        items.clear();
    }
}
