/*
 * Prints the answer instead of asserting it, so the run shows what JS would receive without
 * failing on its value.
 */
package com.brasalio.mlkj;

import com.brasalio.mlkj.module.MyNativeModule;
import com.facebook.react.ReactApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and does JS's part: takes the "Tools" module by its name and calls it. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNativeModule tools = (MyNativeModule) ((ReactApplication) activity.getApplication())
                .getReactNativeHost().getNativeModule("Tools");
        // The answer arrives before the call returns, as ToolsModuleTest also relies on; with no
        // map app installed it is empty.
        tools.getAvailableMapNames(args -> System.out.println("Tools.getAvailableMapNames -> \"" + args[0] + "\""));
    }
}
