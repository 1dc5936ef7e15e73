/*
 * Holds one navigation request; Gson fills the fields by their names, so the JSON keys must match
 * exactly, endtLng included, and coordinates arrive and stay as strings.
 */
package com.brasalio.mlkj.modle;

/**
 * 导航参数, parsed by Gson from the JSON that JS passes to openNavMap.
 */
public class NaviModle {
    // 0 网页版百度地图, 1 百度地图, 2 高德地图
    private int naviType;
    private String startLat;
    private String startLng;
    private String endLat;
    private String endtLng;
    private String address;

    public int getNaviType() {
        return naviType;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndtLng() {
        return endtLng;
    }

    public String getAddress() {
        return address;
    }
}
