/* Stand-in for the Baidu location SDK's BDLocation: one location fix (bd09ll coordinates in degrees,
   accuracy radius in metres, and the address parts the SDK reverse-geocodes: province, city and full
   address, with the "市" suffix as Baidu gives them, e.g. "北京市"). */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String addrStr;

    BDLocation(double latitude, double longitude, float radius, String province, String city,
               String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
