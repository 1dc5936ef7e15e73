/* Stand-in for React Native (host program): only what this app calls and what the host does for it. */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Creates one context for the application and every package's modules, kept under their JS names. */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private final Map<String, NativeModule> mModules = new HashMap<>();
    private ReactApplicationContext mReactContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactApplicationContext getReactApplicationContext() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                    // A later module with the same name replaces the earlier one here, where React
                    // Native throws unless the module allows overriding.
                    mModules.put(module.getName(), module);
                }
            }
        }
        return mReactContext;
    }

    /** The module that JS reaches as NativeModules[name]. */
    public NativeModule getNativeModule(String name) {
        getReactApplicationContext();
        return mModules.get(name);
    }
}
