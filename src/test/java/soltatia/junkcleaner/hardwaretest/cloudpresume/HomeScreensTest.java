/*
 * Drives the home screen and the internal-storage, external-storage and RAM screens it opens under
 * Robolectric, against faked disk and memory figures. setUp registers a data partition, free
 * memory and a mounted shared volume before any activity is built. memory and volume change those
 * figures mid-test. home, open and text let each test build a screen, follow a click to the
 * activity it started and read its labels. Sizes come from StatFs block counts, which ShadowStatFs
 * multiplies by a 4096-byte block, and from ActivityManager.MemoryInfo.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.HomeActivity;

/** Home's figures and cards, and the internal, external and RAM screens opened from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Count labels of the storage detail screens, in the order text joins them: audio, video,
     * pictures, zip, documents, pdf. So "(2)(1)(1)(2)(0)(1)" reads as two audio files, one video,
     * and so on.
     */
    private static final int[] COUNTS = {R.id.audioCount, R.id.videoCount, R.id.picCount, R.id.zipCount, R.id.docCount, R.id.pdfCount};
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // 1,000,000 blocks of 4096 bytes are 4,096,000,000 bytes, shown as 3.8 GB. The 250,000
        // available blocks are 1,024,000,000 bytes, shown as 976.6 MB, so free space follows
        // available blocks rather than free blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 300000, 250000);
        // 3584 MiB available out of the 4 GiB total set in memory, shown as 3.5 GB free.
        memory(3584L << 20);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Replaces the memory figures the activity manager reports; the total stays 4 GiB, so used RAM
     * is 4 GiB minus avail.
     */
    private void memory(long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4L << 30;
        info.availMem = avail;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /**
     * Mounts the public external directory and marks the first app-specific external directory as
     * removable or not. With removable false the home total equals the internal partition alone,
     * 3.8 GB; with true the external size is added.
     */
    private File volume(boolean removable) {
        File root = Environment.getExternalStoragePublicDirectory(null);
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageRemovable(app.getExternalFilesDirs(null)[0], removable);
        return root;
    }

    private static Activity home() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Draining the queue means the next started activity a later click reads is the one that
        // click opened.
        while (shadowOf(home).getNextStartedActivity() != null) { } // the permission requests
        return home;
    }

    private static String text(Activity a, int... ids) {
        String s = "";
        // Joins the labels in id order, so several ids read as one string, such as a count
        // followed by its unit.
        for (int id : ids) s += ((TextView) a.findViewById(id)).getText();
        return s;
    }

    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Builds whatever activity the click started, using that same intent so its extras reach
        // the new screen. A click that starts nothing leaves next null and fails here.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void homeShowsFiguresStoresAppsAndOpensCards() throws Exception {
        // Runs AsyncTasks inline, so the app lists are already stored in preferences when home
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        volume(false);
        Activity home = home();
        assertEquals("3.8 GB", text(home, R.id.tvTotalInternalStorage));
        assertEquals("Free Space :976.6 MB", text(home, R.id.tvFreeInternalStorage));
        assertEquals("3.8 GB", text(home, R.id.tvTotalStorage));
        assertEquals("4 GB", text(home, R.id.tvTotalRAM));
        assertEquals("Free RAM: 3.5 GB", text(home, R.id.tvTotalFreeRAM));
        memory(1L << 30);
        // Within two seconds of idling, home must have re-read memory, so the label follows the
        // new 1 GiB.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Free RAM: 1 GB", text(home, R.id.tvTotalFreeRAM));
        assertRefreshStopsOnDestroy(home, R.id.tvTotalFreeRAM);

        // The app lists land in the PREFERENCE file as JSON: UserApp's first entry carries this
        // app's own label, and AllApp has one entry per installed package.
        SharedPreferences prefs = app.getSharedPreferences("PREFERENCE", 0);
        assertEquals("Junk Cleaner and Hardware Test", new JSONObject(prefs.getString("UserApp", null))
                .getJSONArray("UserApp").getJSONObject(0).getString("appName"));
        assertEquals(app.getPackageManager().getInstalledPackages(0).size(),
                new JSONObject(prefs.getString("AllApp", null)).getJSONArray("AllApp").length());

        // External storage was marked non-removable, so its card shows a toast and starts nothing.
        home.findViewById(R.id.cvExternalStorage).performClick();
        assertEquals("External Storage No Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Cards and the class-name suffixes they must open are paired by index, so both arrays
        // must keep the same length and order.
        int[] cards = {R.id.cvInternalStorage, R.id.cvStorageInfo, R.id.cvRamDetail, R.id.junkcleaner,
                R.id.soltatia, R.id.hardweretesting, R.id.deviceinfo};
        String[] screens = {"InternalStorageDetail", "StorageInfo", "RAMDetail", "JunkCleaner.MainActivity",
                "RepairSystemActivity", "HardwareTesting", "DeviceInfoActivity"};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertTrue(screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
    }

    /**
     * After destroy, memory changes and four seconds pass. The label must keep its old text, which
     * shows the periodic refresh was removed instead of still posting.
     */
    private void assertRefreshStopsOnDestroy(Activity screen, int id) {
        String shown = text(screen, id);
        new Instrumentation().callActivityOnDestroy(screen);
        memory(2L << 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, text(screen, id));
    }

    /** The device's MediaStore: a row per file, by MIME type. */
    public static class Media extends ContentProvider {
        /**
         * Adds one row for each listed file whose MIME type matches. With selection args, the
         * first arg is compared with the full type. Without them, a URI path starting
         * /external/audio, /external/video or /external/image selects by top-level type. The seven
         * files give audio 2, video 1, image 1, zip 2, pdf 1.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (String mime : "audio/mpeg audio/mpeg video/mp4 image/png application/pdf application/zip application/zip".split(" ")) {
                if (args != null ? mime.equals(args[0]) : uri.getPath().startsWith("/external/" + mime.split("/")[0])) cursor.addRow(new Object[]{1});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void internalStorageDetailShowsUsageAndMediaCounts() throws Exception {
        // Registers Media under the media authority, so the detail screen's MediaStore queries
        // reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        Activity home = home();
        // Registered after home is built, so the detail screen reads it. 100,000,000 used blocks
        // of 125,000,000 give 80 % and 409,600,000,000 bytes, shown as 381.5 GB; used again counts
        // available rather than free blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 125000000, 30000000, 25000000); // 512 GB
        Activity detail = open(home, R.id.cvInternalStorage);
        assertEquals("80 %", text(detail, R.id.tvInternalPercentage));
        assertEquals("Used Space : 381.5 GB", text(detail, R.id.tvInternalUsage));
        assertEquals("(2)(1)(1)(2)(0)(1)", text(detail, COUNTS));
    }

    @Test
    public void externalStorageDetailCountsFilesOfTheRemovableVolume() throws Exception {
        // The removable volume's 125,000,000 blocks are 476.8 GB. Added to setUp's 3.8 GB internal
        // partition they make the home total 480.7 GB, since 516,096,000,000 bytes round to 480.7
        // GiB.
        File card = volume(true);
        ShadowStatFs.registerStats(card, 125000000, 25000000, 25000000); // 512 GB
        // Nine files across nested folders. The expected counts show that the scan walks
        // subfolders, matches extensions regardless of case (b.MP3), counts jpg and png as
        // pictures and skips i.txt.
        for (String name : "Music/a.mp3 Music/b.MP3 DCIM/c.jpg d.png Movies/e.mp4 f.pdf g.zip h.doc i.txt".split(" ")) {
            File f = new File(card, name);
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        List<Runnable> background = new ArrayList<>();
        // Queues AsyncTasks instead of running them, so the progress dialog and the empty counts
        // can be seen before the scan finishes.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Activity home = home();
        assertEquals("476.8 GB", text(home, R.id.tvTotalExternalStorage));
        assertEquals("480.7 GB", text(home, R.id.tvTotalStorage));

        Activity detail = open(home, R.id.cvExternalStorage);
        assertEquals("80 %", text(detail, R.id.tvExternalPercentage));
        assertEquals("Used Space : 381.5 GB", text(detail, R.id.tvExternalUsage));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(detail, COUNTS));
        // Running the queued scan and then idling delivers its result on the main thread, which
        // dismisses the dialog and fills in the counts.
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("(2)(1)(2)(1)(1)(1)", text(detail, COUNTS));

        // With the SDK level lowered, the screen takes its older StatFs path and must still reach
        // 80 %. The finally block restores the level even if the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16); // no long StatFs getters
        try {
            assertEquals("80 %", text(open(home, R.id.cvExternalStorage), R.id.tvExternalPercentage));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void ramDetailLabelsCarryTheirOwnUnitsAndRefresh() throws Exception {
        // Free is 3584 MiB and used is 4096 − 3584 = 512 MiB; each count is read together with its
        // unit label.
        Activity ram = open(home(), R.id.cvRamDetail);
        assertEquals("3.5GB", text(ram, R.id.inFreeCount, R.id.tvInFreeSign));
        assertEquals("512MB", text(ram, R.id.inUsedCount, R.id.tvInUsedSign));
        assertEquals("4GB", text(ram, R.id.inTotalCount, R.id.tvInTotalSign));
        // Dropping available memory to 1 GiB leaves 3 GiB used once the two-second refresh has
        // run.
        memory(1L << 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3GB", text(ram, R.id.inUsedCount, R.id.tvInUsedSign));
        assertRefreshStopsOnDestroy(ram, R.id.inUsedCount);
    }
}
