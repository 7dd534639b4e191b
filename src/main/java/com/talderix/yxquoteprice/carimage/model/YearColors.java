/*
 * Gson model of the color endpoint's reply: a list of model years, each holding the colors offered
 * that year. Both levels also carry a selected flag that has no SerializedName and is changed only
 * through setSelected.
 */
package com.talderix.yxquoteprice.carimage.model;

import com.talderix.yxquoteprice.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class YearColors {
    @SerializedName("Year")
    private int year;
    @SerializedName("ColorList")
    private List<ColorItem> colors;
    /**
     * Gson fills only keys present in the JSON, and the implicit no-arg constructor runs this
     * initializer, so the flag stays false unless the reply has a matching key.
     */
    private boolean selected = false;

    /**
     * Same contract as ImageGroup.parseList: null on empty input, otherwise the JSON array decoded
     * through a TypeToken that keeps the element type.
     */
    public static List<YearColors> parseList(String result) {
        List<YearColors> yearColors = null;
        if (!StringUtils.isEmpty(result)) {
            Type type = new TypeToken<List<YearColors>>() {
            }.getType();
            Gson gson = new Gson();
            yearColors = gson.fromJson(result, type);
        }
        return yearColors;
    }

    public int getYear() {
        return year;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public List<ColorItem> getColors() {
        return colors;
    }

    public static class ColorItem {
        @SerializedName("ID")
        private int colorId;
        @SerializedName("Name")
        private String name;
        @SerializedName("Color")
        private String colorValue;
        private boolean selected;

        /**
         * An explicit no-arg constructor lets Gson run it, so selected starts false for every
         * parsed color item.
         */
        public ColorItem() {
            this.selected = false;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getSelected() {
            return selected;
        }

        public int getColorId() {
            return colorId;
        }

        public String getName() {
            return name;
        }

        public String getColorValue() {
            return colorValue;
        }
    }
}
