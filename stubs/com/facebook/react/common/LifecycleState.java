package com.facebook.react.common;

/**
 * Stand-in for React Native's LifecycleState (the RN JavaScript runtime is native and can't run on a desktop JVM).
 */
public enum LifecycleState {
    /**
     * Only RESUMED here; RN also has BEFORE_CREATE and BEFORE_RESUME.
     */
    RESUMED
}
