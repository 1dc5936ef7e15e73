/*
 * Acts as the app-wide React Native host: React Native asks this application for its host, and the
 * host hands over three packages whose modules are everything JavaScript can call natively.
 */
package com.brasalio.mlkj;

import android.app.Application;

import com.brasalio.mlkj.module.MyReactPackage;
import com.brasalio.mlkj.wxapi.WxPayPackage;
import com.brasalio.mlkj.wxapi.WxSharePackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * 应用入口: registers every native module package with React Native.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // A module in none of these packages cannot be found by its JS name, which
            // ToolsModuleTest relies on.
            return Arrays.<ReactPackage>asList(new MyReactPackage(), new WxPayPackage(), new WxSharePackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
