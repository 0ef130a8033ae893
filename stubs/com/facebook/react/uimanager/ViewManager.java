package com.facebook.react.uimanager;

/**
 * Stand-in for React Native's ViewManager (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * the app declares none, it only names the type in ReactPackage.createViewManagers.
 */
public abstract class ViewManager {
}
