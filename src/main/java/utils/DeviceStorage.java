/*
 * Wraps one Context and computes each figure fresh on every call. RAM comes from ActivityManager,
 * internal storage from the data partition via StatFs, and external storage from the removable
 * root that StoragePaths finds.
 */
package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import storage.StoragePaths;

/**
 * RAM and storage sizes in bytes. External figures are those of the removable volume, 0 without one.
 */
public class DeviceStorage {
    private final Context context;

    public DeviceStorage(Context context) {
        this.context = context;
    }

    public boolean hasExternalSdCard() {
        return StoragePaths.getStoragePath(context, true) != null;
    }

    public long getTotalRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return mi.totalMem;
    }

    public long getTotalInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are cast to long before multiplying so the product cannot overflow int. For
        // example, 4,194,304 blocks of 4096 bytes gives 16 GiB.
        return (long) stat.getBlockCount() * (long) stat.getBlockSize();
    }

    public long getAvailableInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Available blocks are those usable by apps, not every free block.
        return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
    }

    public long getTotalExternalStorage() {
        // The path is looked up again on each call, so a card removed since the last call yields 0
        // rather than old figures.
        String path = StoragePaths.getStoragePath(context, true);
        if (path == null) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        return (long) stat.getBlockCount() * (long) stat.getBlockSize();
    }

    public long getAvailableExternalStorage() {
        String path = StoragePaths.getStoragePath(context, true);
        if (path == null) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
    }
}
