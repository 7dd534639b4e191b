/*
 * Singleton holding the latest BrandList and a flat list of every brand across its groups, each
 * tagged with its group's name. setSelection swaps the list and rebuilds the flat list under the
 * instance lock. flattenSeries can also be called directly, and it reuses and mutates the same
 * brand objects held by the BrandList.
 */
package com.talderix.yxquoteprice.choosecar.store;

import com.talderix.yxquoteprice.choosecar.model.BrandList;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 品牌列表数据，并按分组展开所有品牌
 *
 */
public class CarSelectionStore {

    private BrandList selection;

    private List<BrandList.BrandGroup.Brand> currentSeries;

    private List<BrandList.BrandGroup.Brand> flatSeries;

    private static CarSelectionStore instance = new CarSelectionStore();

    private CarSelectionStore() {
        selection = new BrandList();
        currentSeries = new ArrayList<>();
        flatSeries = new ArrayList<>();
    }

    public static CarSelectionStore getInstance() {
        return instance;
    }

    public void setSelection(BrandList selection) {
        synchronized (this) {
            this.selection = selection;
            // The rebuild runs under the same lock (re-entered), so two concurrent setSelection
            // calls cannot interleave their flat lists.
            flattenSeries(selection);
        }
    }

    public BrandList getSelection() {
        synchronized (selection) {
            return selection;
        }
    }

    public void flattenSeries(BrandList selection) {
        synchronized (this) {
            // The list is cleared first so a rebuild replaces it and never duplicates. Two groups
            // with 2 and 1 brands give 3 entries, the first two tagged with the first group's
            // getGroupName2.
            flatSeries.clear();
            ListIterator<BrandList.BrandGroup> listIterator = selection.getBrandGroups().listIterator();
            while (listIterator.hasNext()) {
                BrandList.BrandGroup brandGroup = listIterator.next();
                // Left pointing at the last group's brands once the loop ends.
                currentSeries = brandGroup.getBrands();
                String categoryName = brandGroup.getGroupName2();
                ListIterator<BrandList.BrandGroup.Brand> listIterator2 = currentSeries.listIterator();
                while (listIterator2.hasNext()) {
                    BrandList.BrandGroup.Brand brand = listIterator2.next();
                    // The brand is modified in place, so the tag is also visible through the
                    // stored BrandList.
                    brand.setGroupName(categoryName);
                    flatSeries.add(brand);
                }
            }
        }
    }

    public List<BrandList.BrandGroup.Brand> getFlatSeries() {
        // The live list is returned, and the next setSelection clears and refills it.
        return flatSeries;
    }
}
