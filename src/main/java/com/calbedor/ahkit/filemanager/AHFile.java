/*
 * Base for saving content into the category folders resolved by AHDir, with helpers to create
 * directories and files, delete folder trees and log. newInstance returns the JFileImpl subclass,
 * whose save overloads write through the protected mkdir and mkfile helpers defined here. The
 * static tag is shared by all instances and set from the runtime subclass name in the constructor,
 * so log lines carry the most recently constructed subclass name. Clearing and listing reach
 * folders through the shared AHDir instance.
 */
package com.calbedor.ahkit.filemanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 文件保存接口
 */
abstract public class AHFile {

    public static String tag = AHFile.class.getSimpleName();

    protected Context mContext;

    public static AHFile newInstance(Context context){
        AHFile file = new JFileImpl(context);
        return file;
    }

    public AHFile(Context context){
        this.mContext = context;
        tag = this.getClass().getSimpleName();
    }

    /**
     * Overloads that take a file name report success as a boolean; the two without a name choose
     * one and return the written path.
     */
    public abstract boolean save(String fileName, String content, AHDir.FileType fileType) throws Exception;

    public abstract boolean save(String fileName, byte[] content, AHDir.FileType fileType) throws Exception;

    public abstract String save(String content, AHDir.FileType fileType) throws Exception;

    public abstract String save(byte[] content, AHDir.FileType fileType) throws Exception;

    public String getDir(AHDir.FileType fileType){
        AHDir ahDir = AHDir.getInstance(mContext);
        return ahDir.getDir(fileType);
    }

    /**清空所有缓存记录*/
    public void clearAll(){
        // A null type resolves to the files directory itself, so every category folder is removed
        // along with it.
        AHFile.rmDirOrFile(getDir(null));
    }

    /**清空指定目录缓存记录*/
    public void clear(AHDir.FileType fileType) {
        if(fileType != null) {
            AHFile.rmDirOrFile(getDir(fileType));
        }
    }

    /**创建目录*/
    protected boolean mkdir(String dirPath){
        File file  = new File(dirPath);
        return mkdir(file);
    }

    /**创建目录*/
    protected boolean mkdir(File file){
        // An existing directory counts as success; if a plain file occupies the path, mkdirs runs
        // and returns false.
        if (file.exists() && file.isDirectory()) {
            return true;
        }else{
            return file.mkdirs();
        }
    }

    /**创建文件*/
    protected boolean mkfile(String filePath) {
        File file = new File(filePath);
        return mkfile(file);
    }

    /**创建文件*/
    protected boolean mkfile(File file) {
        //先判断文件存放的目录结构是否存在，不存在创建。
        mkdir(file.getParent());
        //文件是否存在
        boolean getFile;
        // An existing file returns true untouched; otherwise createNewFile decides, and an
        // IOException is logged and yields false.
        if(file.exists() && file.isFile()) {
            getFile = true;
        }else{
            try {
                getFile = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                println("mkfile", e);
                getFile = false;
            }
        }
        return getFile;
    }

    /**清空或删除指定目录或文件*/
    protected static boolean rmDirOrFile(String dirPath) {
        // Example: for a/ holding b/c.txt, the recursion empties and deletes b, then deletes a
        // itself. Returns true for any non-empty path, whether or not it existed.
        boolean rets = false;
        if(!android.text.TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            if(file.exists() && file.listFiles() != null) {
                for(File childFile : file.listFiles()) {
                        if(childFile != null){
                            // Directories are emptied recursively first because File.delete
                            // removes only empty directories.
                            if(childFile.isDirectory()){ //是文件夹递归删除下面的文件
                                rmDirOrFile(childFile.getAbsolutePath());
                            }
                            if(childFile.exists()){
                                childFile.delete(); //删除文件
                            }
                        }
                    }
                file.delete();
            }
            rets = true;
        }
        return rets;
    }

    protected void println(String methodName, String message) {
        println(tag, methodName, message);
    }

    protected void println(String methodName, Throwable e) {
        println(tag, methodName, e);
    }

    /**
     * Formats the line as [method]message and logs it at debug level under the given tag.
     */
    private void println(String tag, String methodName, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(methodName).append("]").append(message);
        Log.d(tag, sb.toString());
    }

    private void println(String tag, String methodName, Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(methodName).append("]");
        Log.d(tag, sb.toString(), e);
    }

    /**输出所有文件列表*/
    public void printListFiles(){
        // Logs the root tree and then its parent's tree, so folders beside the files directory are
        // listed too.
        String dirPath = AHDir.getInstance(mContext).getDirRoot();

        println("print", "rootDir:"+dirPath);
        println("print", "FilesDir:" + mContext.getFilesDir().getAbsolutePath());
        println("print", "CacheDir:" + mContext.getCacheDir().getAbsolutePath());
        println("print", "==rootDir_start==========================");
        printFilesList(dirPath);
        println("print", "==end====================================");
        println("print", "==dir_start==========================");
        printFilesList(new File(dirPath).getParent());
        println("print", "==end====================================");

    }

    /**
     * Directories are logged with a "+" label and descended into; files are logged with "*" and a
     * colon separator.
     */
    private void printFilesList(String dirPath) {
        File file = new File(dirPath);
        if(file.exists() && file.listFiles() != null) {
            for(File childFile : file.listFiles()) {
                if(childFile != null){
                    if(childFile.isDirectory()){ //是文件夹递归打印下面的文件
                        println("+", dirPath + "/" + childFile.getName());
                        printFilesList(childFile.getAbsolutePath());
                    }else{
                        println("*", dirPath + ":" + childFile.getName());
                    }
                }
            }
        }
    }

}
