/*
 * Gson maps one series' model list: a display name, then categories, each split by engine, with
 * each engine holding its cars. CarEngine flattens itself into a numbered option list, with the
 * engine header at index 0 and one comma-joined line per car after it. For that reason
 * getOptionCount and getOptionText must be used together.
 */
package com.talderix.yxquoteprice.choosecar.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 车型列表
 */
public class CarSelector {

    @SerializedName("carSerialShowName")
    private String serialName;
    @SerializedName("viewCarSelectorList")
    private ArrayList<CarCategory> categories;

    public String getSerialName() {
        return serialName;
    }

    public ArrayList<CarCategory> getCategories() {
        return categories;
    }

    public class CarCategory {
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("carEngineSelectorList")
        private ArrayList<CarEngine> engines;

        public ArrayList<CarEngine> getEngines() {
            return engines;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public class CarEngine {
            @SerializedName("engineNo")
            private String engineNo;
            @SerializedName("categoryCollectionList")
            private ArrayList<CarItem> items;

            /**
             * Adds one slot for the engine header, so with 3 cars this returns 4.
             */
            public int getOptionCount() {
                return items.size() + 1;
            }

            /**
             * Index 0 returns engineNo. Any index i from 1 on reads items[i-1] and joins name,
             * price, gear box, down payment and id with commas, so index 2 gives the second car.
             * Valid indexes run from 0 to getOptionCount() minus 1.
             */
            public String getOptionText(int index) {
                return index == 0 ? engineNo :
                        items.get(index - 1).getCarName() + "," + items.get(index - 1).getPrice() + "," +
                                items.get(index - 1).getGearBox() + "," + items.get(index - 1).getDownPayment() + "," +
                                String.valueOf(items.get(index - 1).getCarId());
            }

            public class CarItem {
                @SerializedName("id")
                private int carId;
                @SerializedName("name")
                private String carName;
                @SerializedName("price")
                private String price;
                /**
                 * Parsed from the puidancePrice key.
                 */
                @SerializedName("puidancePrice")
                private String downPayment;
                @SerializedName("gearBox")
                private String gearBox;

                public int getCarId() {
                    return carId;
                }

                public String getCarName() {
                    return carName;
                }

                public String getPrice() {
                    return price;
                }

                public String getDownPayment() {
                    return downPayment;
                }

                public String getGearBox() {
                    return gearBox;
                }
            }
        }
    }
}
