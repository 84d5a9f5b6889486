package com.torvalia.adsdk.lib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class FileUtils {

    /**
     * Writes content (UTF-8) to relPath under the app-specific external files dir, replacing the
     * file and creating its folders.
     */
    public static void writeToExtension(Context context, String relPath, String content) throws IOException {
        File file = new File(context.getExternalFilesDir(null), relPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("mkdirs failed: " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(Charset.forName("UTF-8")));
        } finally {
            out.close();
        }
    }
}
