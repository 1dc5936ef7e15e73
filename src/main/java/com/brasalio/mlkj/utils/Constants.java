/*
 * Shared string constants. The module names are what each React Native module returns from
 * getName, and JavaScript looks the module up under that name. APPID_WX is the app ID given to the
 * WeChat SDK for both pay and share. The last two entries are package names of two map apps.
 */
package com.brasalio.mlkj.utils;

public class Constants {
    /*****
     * Module name config
     ******/
    public static final String MODULE_NAME_TOOLS = "Tools";

    public static final String MODULE_WXShare_NAME = "WXShare";
    public static final String MODULE_WXPay_NAME = "WxPayModule";
    public static final String MODULE_ALIPAY_NAME = "AliPayModule";
    public static final String MODULE_BANKPAY_NAME = "BankPayModule";
    public static final String MODULE_IMAGE_PICKER_NAME = "ImagePickerModule";

    public static final String MODULE_DATE_TIME_PICK = "DateTimePickModule";

    // 微信support
    public static final String APPID_WX = "YOUR_WX_APP_ID";


    /**********************第三方地图参数*****************/
    public static final String PACKAGE_NAME_BD_MAP = "com.baidu.BaiduMap";
    public static final String PACKAGE_NAME_MINI_MAP = "com.autonavi.minimap";

}
