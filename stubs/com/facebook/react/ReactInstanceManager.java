package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManager and its builder (the RN JavaScript runtime is native and can't
 * run on a desktop JVM): no bundle is loaded; the manager keeps the packages it was built with.
 */
public class ReactInstanceManager {

    private final List<ReactPackage> mPackages;

    private ReactInstanceManager(List<ReactPackage> packages) {
        mPackages = packages;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public static class Builder {

        private final List<ReactPackage> mPackages = new ArrayList<>();

        // 没有JS运行时：应用、bundle、调试与生命周期设置在这里无处可用
        public Builder setApplication(Application application) {
            return this;
        }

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
            return new ReactInstanceManager(new ArrayList<>(mPackages));
        }
    }
}
