package com.melrilio.CarMaid.react_native;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the JS side of React Native over the stand-in bridge: takes the packages RNCacheViewManager's instance
 * manager was built with, makes their native modules on that manager's React context, resumed with the current activity,
 * and calls NativeModules.Name.method(args) as a script does (the @ReactMethod of that name taking those arguments).
 */
public class JsSide {

    public final ReactApplicationContext context;
    private final List<NativeModule> modules = new ArrayList<>();

    public JsSide(Activity current) {
        context = RNCacheViewManager.getReactInstanceManager().getCurrentReactContext();
        context.onHostResume(current);
        for (ReactPackage reactPackage : RNCacheViewManager.getReactInstanceManager().getPackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
    }

    /**
     * NativeModules[name][method](...args): the module's answer comes through the promise among the args. As the bridge,
     * a module may not hold two @ReactMethods of one name (JS has no overloads).
     */
    public void call(String name, String method, Object... args) throws ReflectiveOperationException {
        for (NativeModule module : modules) {
            if (module.getName().equals(name)) {
                Method found = null;
                for (Method m : module.getClass().getMethods()) {
                    if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                        if (found != null) {
                            throw new IllegalStateException(name + "." + method + " is registered twice");
                        }
                        found = m;
                    }
                }
                if (found == null || !fits(found.getParameterTypes(), args)) {
                    throw new NoSuchMethodException(name + "." + method);
                }
                found.invoke(module, args);
                return;
            }
        }
        throw new IllegalArgumentException("no native module " + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i] == int.class ? Integer.class : types[i] == boolean.class ? Boolean.class : types[i];
            if (args[i] != null && !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** A script's promise: what it was resolved with, or the reason it was rejected. */
    public static class Answer implements Promise {
        public volatile Object value;
        public volatile String error;

        public boolean settled() {
            return value != null || error != null;
        }

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String message) {
            error = message;
        }

        @Override
        public void reject(Throwable reason) {
            error = String.valueOf(reason.getMessage());
        }
    }
}
