// Stand-in for Baidu location's (com.baidu.location) LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    /**
     * This stub's LocationClient never reads coorType or openGps.
     */
    String coorType = "gcj02";
    boolean openGps;
    boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
