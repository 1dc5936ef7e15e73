package com.brasalio.mlkj;

import android.app.Dialog;
import android.widget.TextView;

import com.facebook.react.ReactApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app from MainActivity; tests then do JS's part, taking modules by their JS names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected <T> T module(String jsName) {
        return (T) ((ReactApplication) activity.getApplication()).getReactNativeHost().getNativeModule(jsName);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
