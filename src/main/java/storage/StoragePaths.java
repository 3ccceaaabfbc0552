/*
 * Turns the app-specific external dirs into volume roots by cutting each path at "/Android/".
 * DeviceStorage uses this to find the removable card.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the roots of the device's shared storage volumes.
 */
public class StoragePaths {

    /**
     * Root path (the part before "/Android/") of the first mounted volume among the app's
     * external files dirs whose removability equals removable, or null when there is none.
     */
    public static String getStoragePath(Context context, boolean removable) {
        // getExternalFilesDirs lists the primary volume first. An entry is null for a volume that
        // is not available, which is why the null check comes before the state checks.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))
                    && Environment.isExternalStorageRemovable(dir) == removable) {
                // For example, "/storage/1234-5678/Android/data/pkg/files" gives
                // "/storage/1234-5678".
                return dir.getPath().split("/Android/")[0];
            }
        }
        return null;
    }

    /**
     * "sdCard" maps to the primary shared storage directory.
     */
    public static Map<String, File> getStorageLocations() {
        Map<String, File> locations = new HashMap<>();
        locations.put("sdCard", Environment.getExternalStorageDirectory());
        return locations;
    }
}
