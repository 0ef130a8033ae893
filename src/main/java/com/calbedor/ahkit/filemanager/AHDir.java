/*
 * Resolves and creates per-category folders under the app's internal files directory. A shared
 * instance holds the application context. Each getter passes a FileType whose name becomes a
 * subfolder, and getDir builds that path, creates any missing folders and returns the path string.
 */
package com.calbedor.ahkit.filemanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 目录类，提供获取各个目录的方法
 */
public class AHDir {

    private static AHDir mAHDir;

    private Context mContext;

    public AHDir(Context context){
        mContext = context.getApplicationContext();
    }

    /**
     * Lazily creates one shared instance; once it exists, the context passed to later calls is not
     * used.
     */
    public static AHDir getInstance(Context context){
        if(mAHDir == null){
            mAHDir = new AHDir(context);
        }
        return mAHDir;
    }

    public String getDataBase(){
        return getDir(FileType.database());
    }

    public String getDirImages(){
        return getDir(FileType.image());
    }

    public String getDirDownload(){
        return getDir(FileType.download());
    }

    public String getDirText(){
        return getDir(FileType.text());
    }

    public String getDirOther(){
        return getDir(FileType.other());
    }

    public String getDirRoot(){
        return getDir(null);
    }

    /**
     * Example: FileType image gives the files directory plus "/image"; a null type or an empty
     * type name returns the files directory itself. Returns null when the files directory is
     * unavailable.
     */
    public String getDir(FileType fileType){
        String dirPath = null;
        if(mContext != null && mContext.getFilesDir() != null){
            dirPath = mContext.getFilesDir().getAbsolutePath();
        }
        if(!android.text.TextUtils.isEmpty(dirPath) && fileType != null && !TextUtils.isEmpty(fileType.getType())){
            dirPath += File.separator + fileType.getType();
        }
        if(!TextUtils.isEmpty(dirPath)){
            File file = new File(dirPath);
            // The path string is returned even when mkdirs fails; only on success is it replaced
            // by the absolute form.
            if(!file.exists() || !file.isDirectory()){
                if(file.mkdirs()){ //创建目录
                    dirPath = file.getAbsolutePath();
                }
            }
        }
        return dirPath;
    }

    /**
     * Wraps the subfolder name; the static factories give the five fixed categories.
     */
    public static class FileType{

        private String type;

        public static FileType image(){ return new FileType("image");}

        public static FileType text(){ return new FileType("text");}

        public static FileType download() { return new FileType("download"); }

        public static FileType database() { return new FileType("database"); }

        public static FileType other(){ return new FileType("other");}

        public FileType(String type){
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

}
