package fr.greweb.reactnativeviewshot;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for react-native-view-shot's RNViewShotPackage (it serves RN's JavaScript runtime, which is native and
 * can't run on a desktop JVM): the app only adds it to the ReactInstanceManager; it brings no modules here.
 */
public class RNViewShotPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
