/*
 * Resolves the save folders for photos and videos. The set methods go through
 * getOwnCacheDirectory, which tries a sub-path of external storage and otherwise falls back to
 * getCacheDir. The get methods ask the Context for its external files folder of a given type. All
 * of them return a path string except getOwnCacheDirectory, which returns the File.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * The folders photos and videos are saved in. Below API 30 they are the app's folders on external
 * storage (the cache folder when that can't be used); from API 30 on, the app's own external
 * Pictures and Movies folders.
 */
public class FileUtil {

    /**
     * Resolves the photo folder, creating it when possible; the result can be the cache folder
     * instead of the sub-path.
     */
    public static String setImageSaveFile(Context context) {
        return getOwnCacheDirectory(context, "wonyue/ipc/photo").getPath();
    }

    public static String setVideoSaveFile(Context context) {
        return getOwnCacheDirectory(context, "wonyue/ipc/video").getPath();
    }

    public static String getPictureFilePath(Context context) {
        // getExternalFilesDir needs no storage permission. It returns null when shared storage is
        // unavailable, and getPath then throws.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
    }

    public static String getVideoFilePath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath();
    }

    /**
     * External storage is used only when it is mounted, write permission is granted, and the
     * directory exists or can be created. In every other case the cache directory is used without
     * the sub-path.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        // mkdirs is tried only when the path is missing. When it fails, photos and videos both end
        // up in the same cache folder, because the sub-path is dropped.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }
}
