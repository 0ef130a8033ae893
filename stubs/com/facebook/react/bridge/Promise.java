package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Promise (the RN JavaScript runtime is native and can't run on a desktop JVM):
 * the answer a module gives to a JS call; whoever plays the JS side implements it.
 */
public interface Promise {

    void resolve(Object value);

    void reject(String message);

    void reject(Throwable reason);
}
