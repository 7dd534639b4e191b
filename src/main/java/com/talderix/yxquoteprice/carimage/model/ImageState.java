/*
 * Plain mutable holder for one picture entry's display state: its url, title, count, car id, page
 * number and whether it has been loaded.
 */
package com.talderix.yxquoteprice.carimage.model;

public class ImageState {
    private String url;
    private String title;
    private int count;
    private int carId;
    private int page;
    private boolean loaded;

    /**
     * page starts at 0, while loaded starts false and url and title start null under Java's field
     * defaults.
     */
    public ImageState() {
        page = 0;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getLoaded() {
        return loaded;
    }

    public int getCarId() {
        return carId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }
}
