/*
 * Writes strings or byte arrays as files into an AHDir category folder, returning either a success
 * flag or the absolute path written. Each save rejects a null category, resolves the folder
 * through getDir and hands off to a writeFile overload. That overload makes sure the target
 * exists, overwrites earlier content and closes its stream in finally.
 */
package com.calbedor.ahkit.filemanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

public class JFileImpl extends AHFile {

    public JFileImpl(Context context) {
        super(context);
    }

    @Override
    public boolean save(String fileName, byte[] content, AHDir.FileType fileType) throws Exception {
        if(fileType == null) throw new NullPointerException("save fileType is Null");
        String fPath = writeFile(fileName, content, getDir(fileType));
        return !TextUtils.isEmpty(fPath);
    }

    @Override
    public String save(byte[] content, AHDir.FileType fileType) throws Exception {
        if(fileType == null) throw new NullPointerException("save fileType is Null");
        // The generated name is the category name, an underscore and the current time in
        // milliseconds, such as image_ followed by the millis; no extension is added.
        String name = fileType.getType() + "_" + System.currentTimeMillis();
        return writeFile(name, content, getDir(fileType));
    }

    @Override
    public boolean save(String fileName, String content, AHDir.FileType fileType) throws Exception {
        if(fileType == null) throw new NullPointerException("save fileType is Null");
        // writeFile either returns an absolute path or throws, so this yields true unless an
        // exception propagates.
        String fPath = writeFile(fileName, content, getDir(fileType));
        return !TextUtils.isEmpty(fPath);
    }

    @Override
    public String save(String content, AHDir.FileType fileType) throws Exception {
        if(fileType == null) throw new NullPointerException("save fileType is Null");
        String name = fileType.getType() + "_" + System.currentTimeMillis();
        return writeFile(name, content, getDir(fileType));
    }

    private String writeFile(String fileName, String content, String filePath) throws Exception{
        // An empty folder path, which getDir gives when there is no files directory, is turned
        // into a NullPointerException.
        if(TextUtils.isEmpty(filePath)) throw new NullPointerException("writeFile filePath is Null");
        BufferedWriter output = null;
        try {
            File file = new File(filePath, fileName);
            // If file does not exists, then create it
            mkfile(file);
            // false selects truncating mode, so existing text is replaced, not appended;
            // FileWriter uses the platform default charset.
            output = new BufferedWriter(new FileWriter(file, false));
            output.write(content);
            output.flush();
            println("writeFile", "success:"+file.getAbsolutePath());
            return file.getAbsolutePath();
        }finally{
            if(output != null)output.close();
        }
    }

    private String writeFile(String fileName, byte[] content, String filePath) throws Exception{
        if(TextUtils.isEmpty(filePath)) throw new NullPointerException("writeFile filePath is Null");
        BufferedOutputStream output = null;
        try {
            //创建目录
            mkdir(filePath);
            File file = new File(filePath, fileName);
            // No mkfile call is made here; FileOutputStream creates or truncates the file itself,
            // and close flushes the buffer.
            output = new BufferedOutputStream(new FileOutputStream(file));
            output.write(content);
            println("writeFile", "success:"+file.getAbsolutePath());
            return file.getAbsolutePath();
        }finally{
            if(output != null)output.close();
        }
    }

}
