package com.facebook.react.bridge;

/**
 * Stand-in for React Native's NativeModule (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * a Java module the JS side calls by its name.
 */
public interface NativeModule {

    String getName();
}
