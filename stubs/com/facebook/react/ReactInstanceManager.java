package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManager and its builder (the RN JavaScript runtime is native and can't
 * run on a desktop JVM): no bundle is loaded; the manager keeps the packages it was built with and the React context
 * over its application, to which it hands the host activity's results.
 */
public class ReactInstanceManager {

    private final List<ReactPackage> mPackages;
    private final ReactApplicationContext mReactContext;

    private ReactInstanceManager(List<ReactPackage> packages, Application application) {
        mPackages = packages;
        mReactContext = new ReactApplicationContext(application);
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public ReactApplicationContext getCurrentReactContext() {
        // Always returns a context in this stub. React Native gives null until a React context has
        // been created.
        return mReactContext;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mReactContext.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static class Builder {

        private final List<ReactPackage> mPackages = new ArrayList<>();
        private Application mApplication;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        // 没有JS运行时：bundle、调试与生命周期设置在这里无处可用
        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            mPackages.add(reactPackage);
            return this;
        }

        public ReactInstanceManager build() {
            // No check that an application was set. React Native's builder fails without one,
            // while this stub passes null on.
            return new ReactInstanceManager(new ArrayList<>(mPackages), mApplication);
        }
    }
}
