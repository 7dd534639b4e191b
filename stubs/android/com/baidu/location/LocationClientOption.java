/* Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates. Only the
   scan span changes what the stand-in LocationClient does (a span of 1000 ms or more repeats the
   fix); the other settings are kept as given. */
package com.baidu.location;

public class LocationClientOption {
    LocationMode locationMode;
    String coorType;
    boolean openGps;
    boolean isNeedAddress;
    boolean needDeviceDirect;
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public enum LocationMode {
        Battery_Saving
    }
}
