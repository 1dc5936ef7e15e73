package com.brasalio.mlkj;

import com.facebook.react.ReactActivity;

/**
 * 启动页: the React Native screen that hosts the JavaScript app.
 */
public class MainActivity extends ReactActivity {
}
