/*
 * Groups small native helpers for JavaScript: a toast, a check for two installed map apps,
 * navigation through those apps or a web map page, a call dialog, GPS settings and exiting the
 * process. openNavMap parses a JSON string into NaviModle and picks the target from its naviType.
 * The map-name check and the navigation both rely on the package-name constants, and the check
 * runs through isAvailable.
 */
package com.brasalio.mlkj.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.brasalio.mlkj.modle.NaviModle;
import com.brasalio.mlkj.utils.AppUtils;
import com.brasalio.mlkj.utils.Constants;
import com.brasalio.mlkj.utils.DialogUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class MyNativeModule extends ReactContextBaseJavaModule {

    /**
     * 上下文引用对象
     */
    private ReactApplicationContext mContext;

    public MyNativeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    /**
     * 设置模块名称
     *
     * @return 模块名称
     */
    @Nonnull
    @Override
    public String getName() {
        return Constants.MODULE_NAME_TOOLS;
    }

    /**
     * 需要暴露给JS的方法
     *
     * @param str 入参
     */
    @ReactMethod
    public void SayHello(String str) {
        // Shown with the application context, so it does not need a current activity.
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取已安装的地图APP名称
     */
    @ReactMethod
    public void getAvailableMapNames(Callback callback) {
        // With both apps installed the result is "百度地图&&高德地图", with only the second it is "高德地图",
        // and with none it is an empty string.
        StringBuffer sbBuffer = new StringBuffer();
        if(isAvailable(getCurrentActivity(),Constants.PACKAGE_NAME_BD_MAP)){
            sbBuffer.append("百度地图");
        }
        if(isAvailable(getCurrentActivity(),Constants.PACKAGE_NAME_MINI_MAP)){
            if(sbBuffer.length() != 0) sbBuffer.append("&&");
            sbBuffer.append("高德地图");
        }
        callback.invoke(sbBuffer.toString());
    }

    /**
     * 调用第三方地图进行导航
     */
    @ReactMethod
    public void openNavMap(String jsonStr) {
        Log.i("导航调用》》》》》》》》》",String.valueOf(jsonStr));
        Gson gson = new Gson();
        // Fields missing from the JSON keep Java defaults, so a missing naviType is 0 and falls
        // through to the web page below.
        NaviModle naviModle = gson.fromJson(jsonStr,NaviModle.class);
        if (naviModle == null) return; // null or empty JSON: nothing to navigate to
        // This branch needs a non-empty jsonStr and a naviType other than 0. A naviType other than
        // 0, 1 or 2 opens nothing.
        if(isNotEmpty(jsonStr) && naviModle.getNaviType() != 0){
            // 说明存在已安装的地图APP
            if(naviModle.getNaviType() == 1){
                // 百度地图
                StringBuffer  uriString  = new StringBuffer();
                uriString.append("baidumap://map/direction");
                uriString.append("?destination=latlng:").append(naviModle.getEndLat()).append(",").append(naviModle.getEndtLng());
                // The address is URI-encoded so spaces and separators such as | or & cannot break
                // the query.
                uriString.append("|name:").append(Uri.encode(naviModle.getAddress()));
                uriString.append("&coord_type=bd09ll");
                uriString.append("&mode=driving");
                uriString.append("&src=").append(mContext.getPackageName());
                Uri baiduMap = Uri.parse(uriString.toString());
                Intent intent1 = new Intent(Intent.ACTION_VIEW, baiduMap);
                getCurrentActivity().startActivity(intent1);
            }else if(naviModle.getNaviType() == 2){
                // 高德地图
                StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                        .append(mContext.getPackageName())
                        .append("&lat=").append(naviModle.getEndLat()).append("&lon=").append(naviModle.getEndtLng())
                        .append("&dev=").append(0)
                        .append("&style=").append(0)
                        .append("&poiname=" + Uri.encode(naviModle.getAddress()));
                // setPackage limits the intent to the app named by PACKAGE_NAME_MINI_MAP, so no
                // other handler can receive it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
                intent.setPackage(Constants.PACKAGE_NAME_MINI_MAP);
                getCurrentActivity().startActivity(intent);
            }
        }
        else{
            // 调用百度地图的网页版进行导航
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The web fallback fills origin from the start coordinates and destination from the
            // end ones, and passes this module's name as region.
            intent.setData(Uri.parse(String.format("http://api.map.baidu.com/direction?origin=%s,%s&destination=%s,%s&region=%s&mode=driving&output=html&src=%s",
                    naviModle.getStartLat(), naviModle.getStartLng(), naviModle.getEndLat(), naviModle.getEndtLng(), getName(), mContext.getPackageName())));
            getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * 调用系统打电话接口
     */
    @ReactMethod
    public void call(String phoneNumber) {
        // A null or empty number shows the toast and stops.
        if(!isNotEmpty(phoneNumber)){
            Toast.makeText(getCurrentActivity(), "不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtil.showCallDialog(getCurrentActivity(), "", phoneNumber);
    }

    /**
     * 安卓点击返回键直接退出整个APP
     */
    @ReactMethod
    public void onBackApp() {
        // Ends the whole process with status 0, not just the current activity, so any pending
        // JavaScript work is lost.
        System.exit(0);
    }

    @ReactMethod
    public void setupGPS() {
        // Hands the current activity to AppUtils, which decides what is shown.
        AppUtils.openGPS(getCurrentActivity());
    }

    // 字符串非空时返回true
    private boolean isNotEmpty(String str){
        // Strings of only whitespace count as non-empty.
        return str != null && str.length() != 0 ;
    }

    /**
     * 检测地图应用是否安装
     * @return 有安装的地图应用，返回true，没有安装返回false
     */
    private static boolean isAvailable(Context context, String packagename) {
        // Copies every installed package name into a list and checks it for the requested name; a
        // null package list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();
        //获取手机安装的应用
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        final List packageNames = new ArrayList<String>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                packageNames.add(packageInfo.get(i).packageName);
            }
        }
        // The match on the package name is exact and case-sensitive.
        if(packageNames.contains(packagename)){
            return true;
        }
        return false;
    }


}
