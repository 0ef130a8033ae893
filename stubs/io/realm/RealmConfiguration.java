// Stand-in for Realm's io.realm.RealmConfiguration (Realm's native core won't load on a desktop JVM).
package io.realm;

import java.io.File;

/**
 * Realm 配置：目录 + 文件名确定一份数据，同一路径的 Realm 实例共享数据
 */
public class RealmConfiguration {

    private final File directory;
    private final String name;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        name = builder.name;
    }

    String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public static class Builder {
        private File directory;
        private String name = "default.realm";

        public Builder() {
            directory = Realm.getApplicationContext().getFilesDir();
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        // 数据只在内存中，没有旧版本的库需要迁移
        public Builder deleteRealmIfMigrationNeeded() {
            // Realm would delete and recreate the file on a schema change; here nothing is set.
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
