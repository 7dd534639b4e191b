/*
 * Plain holder with public fields for a coordinate pair plus city and place names.
 */
package com.talderix.yxquoteprice.networkrequest.data;

public class LocationMsg {
    public double latitude;   //纬度
    public double longitude;  //经度
    public String cityname;  //城市名
    public String placename;
}
