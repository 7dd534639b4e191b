/*
 * Mutable bag of request values for the image endpoint; callers set the fields they need, and
 * ImageApi reads all eight getters when it builds the request.
 */
package com.talderix.yxquoteprice.carimage.model;

public class ImageParams {
    private int csId;
    private int carId;
    private int year;
    private int groupId;
    private int colorId;
    private int pageIndex;
    private int pageSize;
    private int size;

    /**
     * Defaults ask for the first page of 20 pictures in group 0; csId, carId, year, colorId and
     * size stay at Java's default of 0 until set.
     */
    public ImageParams() {
        groupId = 0;
        // Paging starts at 1, not 0, so the first page is pageIndex 1 and the second is 2.
        pageIndex = 1;
        pageSize = 20;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
