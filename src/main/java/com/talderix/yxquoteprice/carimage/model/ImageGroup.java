/*
 * Gson model of the picture groups returned by the image endpoint, each with an id, name, count
 * and list of picture items; parseList decodes the raw JSON array string into these objects.
 */
package com.talderix.yxquoteprice.carimage.model;

import com.talderix.yxquoteprice.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ImageGroup {
    @SerializedName("GroupID")
    private int groupId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Count")
    private int count;
    /**
     * At group level the JSON key "Url" holds the item list, while the same key inside each item
     * holds a plain string.
     */
    @SerializedName("Url")
    private List<ImageItem> images;

    /**
     * Returns null rather than an empty list when the input is empty, so callers such as
     * showGroups must cope with null.
     */
    public static List<ImageGroup> parseList(String result) {
        List<ImageGroup> groups = null;
        if (!StringUtils.isEmpty(result)) {
            // The anonymous TypeToken subclass keeps the List<ImageGroup> element type, so Gson
            // builds ImageGroup objects instead of generic maps.
            Type type = new TypeToken<List<ImageGroup>>() {
            }.getType();
            Gson gson = new Gson();
            groups = gson.fromJson(result, type);
        }
        return groups;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public static class ImageItem {
        @SerializedName("Url")
        private String url;
        @SerializedName("Name")
        private String name;
        @SerializedName("CarId")
        private int carId;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public int getCarId() {
            return carId;
        }
    }
}
