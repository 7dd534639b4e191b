package com.talderix.yxquoteprice.chooseconditioncar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * total stays 0 if the response omits it, and showList treats 0 as "no cars".
 */
public class CarListResult {
    @SerializedName("total")
    private int total = 0;

    @SerializedName("carList")
    private List<CarSerial> carList;

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @return the carList
     */
    public List<CarSerial> getCarList() {
        return carList;
    }

    /**
     * Comment: CarSerial<br>
     * the data class of the showing budget car list, used to json
     */
    public class CarSerial {
        @SerializedName("carSerialId")
        private int carSerialId;

        @SerializedName("carSerialShowName")
        private String carSerialShowName;

        @SerializedName("carSerialPhotoList")
        private List<String> carSerialPhotoList;

        @SerializedName("carSerialEngineDisplacementList")
        private List<String> carSerialEngineDisplacementList;

        /**
         * Kept as the raw JSON list. No length or order is checked here.
         */
        @SerializedName("carSerialFuelConsumptionPer100KmRange")
        private List<Float> carSerialFuelConsumptionPer100KmRange;

        /**
         * Kept as the raw JSON list. No length or order is checked here.
         */
        @SerializedName("carSerialPriceRange")
        private List<Float> carSerialPriceRange;

        /**
         * @return the carSerialId
         */
        public int getCarSerialId() {
            return carSerialId;
        }

        /**
         * @return the carSerialShowName
         */
        public String getCarSerialShowName() {
            return carSerialShowName;
        }

        /**
         * @return the first photo of carSerialPhotoList, or null if there is none
         */
        public String getPhoto() {
            // Returns null both when the list is missing and when it is empty, so callers must
            // handle null.
            if (carSerialPhotoList != null && carSerialPhotoList.size() > 0) {
                return carSerialPhotoList.get(0);
            }
            return null;
        }

        /**
         * @return the engine displacement list
         */
        public List<String> getCarSerialEngineDisplacementList() {
            return carSerialEngineDisplacementList;
        }

        /**
         * @return the fuel consumption per 100 km range
         */
        public List<Float> getCarSerialFuelConsumptionPer100KmRange() {
            return carSerialFuelConsumptionPer100KmRange;
        }

        /**
         * @return the price range
         */
        public List<Float> getCarSerialPriceRange() {
            return carSerialPriceRange;
        }
    }
}
