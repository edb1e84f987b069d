// Stand-in for the Baidu location SDK (not served): the settings of a LocationClient. Only the scan
// span changes what the stand-in does; a position from a setting has no mode, GPS or coordinate type.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    /** Milliseconds between two fixes while the client runs; 0 reports one fix per start(). */
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
