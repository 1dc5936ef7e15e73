/*
 * Covers the Tools module and the dialog helper: registration by JS name, toasts, map apps found
 * by package name, navigation intents built from the openNavMap JSON, the call confirmation dialog
 * and location settings. Installed apps are faked through the package manager shadow, and intents
 * are read back from the activity's shadow in the order started.
 */
package com.brasalio.mlkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.brasalio.mlkj.module.MyNativeModule;
import com.brasalio.mlkj.utils.DialogUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToolsModuleTest extends AppTest {

    private MyNativeModule tools() {
        return module("Tools");
    }

    @Test
    public void everyModuleAnswersUnderItsJsName() {
        // Five names come from MyReactPackage and the last two from the other two packages
        // MainApplication registers.
        for (String name : new String[]{"Tools", "AliPayModule", "BankPayModule", "ImagePickerModule",
                "DateTimePickModule", "WxPayModule", "WXShare"}) {
            assertNotNull(name, module(name));
        }
    }

    @Test
    public void sayHelloShowsTheTextInAToast() {
        tools().SayHello("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    private String mapNames() {
        tools().getAvailableMapNames(keepAnswer);
        return answer[0];
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        // A bare package name is enough for the module to count the app as installed.
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void mapNamesFollowTheInstalledApps() {
        // No map app gives an empty string, not null; names are joined by && with 百度地图 first,
        // though it was installed second.
        assertEquals("", mapNames());
        install("com.autonavi.minimap");
        assertEquals("高德地图", mapNames());
        install("com.baidu.BaiduMap");
        assertEquals("百度地图&&高德地图", mapNames());
    }

    private Intent navigate(int naviType) {
        // Keys match NaviModle's fields, endtLng included; the address 外滩 shows up percent-encoded
        // as UTF-8 in every URL.
        tools().openNavMap("{\"naviType\":" + naviType + ",\"startLat\":\"30.1\",\"startLng\":\"120.1\","
                + "\"endLat\":\"31.2\",\"endtLng\":\"121.4\",\"address\":\"外滩\"}");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openNavMapOpensTheChosenMap() {
        Intent baidu = navigate(1);
        assertEquals(Intent.ACTION_VIEW, baidu.getAction());
        // The Baidu app link uses only the end point, with bd09ll coordinates, driving mode and
        // this app's package as src.
        assertEquals("baidumap://map/direction?destination=latlng:31.2,121.4|name:%E5%A4%96%E6%BB%A9&coord_type=bd09ll"
                + "&mode=driving&src=com.brasalio.mlkj", baidu.getDataString());

        Intent amap = navigate(2);
        // Pinned to the Amap package so only that app takes the intent; it too uses only the end
        // point.
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("androidamap://navi?sourceApplication=com.brasalio.mlkj&lat=31.2&lon=121.4&dev=0&style=0"
                + "&poiname=%E5%A4%96%E6%BB%A9", amap.getDataString());

        // Type 0 opens the web page, the one URL that also uses the start point; region holds the
        // text Tools.
        assertEquals("http://api.map.baidu.com/direction?origin=30.1,120.1&destination=31.2,121.4&region=Tools"
                + "&mode=driving&output=html&src=com.brasalio.mlkj", navigate(0).getDataString());
    }

    @Test
    public void callNeedsANumber() {
        tools().call("");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        tools().call(null);
        // null is refused like empty, so a second toast brings the count to two.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void callShowsADialogWhoseCallButtonOpensTheDialer() {
        tools().call("10086");
        Dialog dialog = latestDialog();
        assertEquals("10086", text(dialog, R.id.textview_intro));
        assertEquals("呼叫", text(dialog, R.id.textview_pend));
        dialog.findViewById(R.id.relative_pend).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertFalse(dialog.isShowing());

        tools().call("10086");
        // The dismiss view closes the dialog without starting any screen.
        latestDialog().findViewById(R.id.relative_dismiss).performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setupGPSOpensLocationSettings() {
        tools().setupGPS();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void gpsDialogLeadsToLocationSettings() {
        // openGPSDialog is called directly, without the module, and its go-to-settings button
        // leads to the same screen as setupGPS.
        DialogUtil.openGPSDialog(activity);
        Dialog dialog = latestDialog();
        assertEquals("手机尚未开启定位权限", text(dialog, R.id.textview_intro));
        assertEquals("去设置", text(dialog, R.id.textview_pend));
        dialog.findViewById(R.id.relative_pend).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
