/*
 * True only when primary external storage is mounted read-write; a read-only mount gives false.
 */
package com.welvibex.b52.userclient.utils;

import android.os.Environment;

public final class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
