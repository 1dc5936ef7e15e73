/*
 * Builds the five native modules, all sharing the one ReactApplicationContext passed in, and
 * exports no native views.
 */
package com.brasalio.mlkj.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Registers the modules of this package with React Native. No views are provided.
 */
public class MyReactPackage implements ReactPackage {
    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // Each call makes new instances; the JS name each module answers to comes from the module
        // itself, for example MyNativeModule is found as Tools.
        return Arrays.<NativeModule>asList(
                new MyNativeModule(reactContext),
                new AliPayModule(reactContext),
                new BankPayModule(reactContext),
                new ImagePickerModule(reactContext),
                new DateTimePickModule(reactContext));
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // An empty list, not null, so React Native gets no view managers from this package.
        return Collections.emptyList();
    }
}
