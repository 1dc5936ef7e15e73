/* Stand-in for React Native (host program): only what this app calls and what the host does for it. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
