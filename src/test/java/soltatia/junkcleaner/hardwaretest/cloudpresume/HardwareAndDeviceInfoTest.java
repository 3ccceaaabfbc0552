/*
 * Drives each hardware-test and device-info screen through the real navigation from HomeActivity,
 * after faking the system state that screen reads, and checks the text it shows. menu opens a Home
 * card, open clicks a view and builds the Activity that click started, and shows compares one
 * TextView's text. Each test sets its fake state before opening the screen, because screens such
 * as Displaydata and Headphone read it once in onCreate.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume;

import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.wifi.*;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.HomeActivity;
import utils.WifiUtils;

@RunWith(RobolectricTestRunner.class)
public class HardwareAndDeviceInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Home -> card -> its menu. */
    private Activity menu(int cardId) {
        return open(Robolectric.buildActivity(HomeActivity.class).setup().get(), cardId);
    }

    /**
     * Works only when the click starts an Activity. Otherwise getNextStartedActivity returns null
     * and next.getComponent() throws.
     */
    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // setup() runs create, start and resume, so the onCreate code has run before any
            // assert.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void shows(Activity a, int id, String text) {
        assertEquals(text, ((TextView) a.findViewById(id)).getText().toString());
    }

    @Test
    public void vibration() {
        menu(R.id.hardweretesting).findViewById(R.id.btn_vibrationtesting).performClick();
        // Reads the duration of the last vibration the shadow recorded.
        assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("Your Vibration Working Very Well", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touch() {
        Activity touch = open(menu(R.id.hardweretesting), R.id.btn_touchsensor);
        // The first child of the content frame is the layout root, taken here as the view that
        // receives the touches.
        View view = ((ViewGroup) touch.findViewById(android.R.id.content)).getChildAt(0);
        // A DOWN at (100, 200) stores one point for pointer 0, so the next draw paints one circle
        // there.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // ShadowCanvas records draw calls, so a plain Canvas is enough to capture them.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
        assertEquals("100.0,200.0", circle.centerX + "," + circle.centerY);
        // UP clears every stored finger, so a fresh canvas must record no circle.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 100, 200, 0));
        view.draw(canvas = new Canvas());
        assertEquals(0, shadowOf(canvas).getCirclePaintHistoryCount());
    }

    @Test
    public void display() {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Real sizes are set because Displaydata reads getRealMetrics on API 17 and later.
        display.setRealWidth(1080);
        display.setRealHeight(2400);
        display.setDensityDpi(420);
        Activity a = open(menu(R.id.hardweretesting), R.id.btn_display);
        shows(a, R.id.txt_resolution, "Resolution: 1080 x 2400 px");
        shows(a, R.id.txt_density, "Density: 420 dpi");
        // The expected rate is read from the same display rather than fixed, so only the label
        // format is checked.
        shows(a, R.id.txt_refreshrate, "Refresh Rate: " + a.getWindowManager().getDefaultDisplay().getRefreshRate() + " Hz");
    }

    @Test
    public void headphone() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // The headset flag is set before the screen opens, so onCreate's isWiredHeadsetOn reads
        // true.
        Activity a = open(menu(R.id.hardweretesting), R.id.btn_headphonetesting);
        shows(a, R.id.txt_headphone, "Headphone is plugged in");
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // Broadcasts are delivered on the main looper, so it must be idled before the receiver
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        shows(a, R.id.txt_headphone, "Headphone is not plugged in");
    }

    @Test
    public void buttons() {
        Activity a = open(menu(R.id.hardweretesting), R.id.btn_btncheck);
        // Volume up is sent as a key release and volume down as a key press, and each toast is
        // checked right after its own event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("PRESSED VOLUME UP BUTTON", ShadowToast.getTextOfLatestToast());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("PRESSED VOLUME DOWN BUTTON", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void device() {
        // ShadowBuild changes Build.MODEL, which DeviceInfo returns directly.
        ShadowBuild.setModel("Phone 1");
        Activity a = open(menu(R.id.deviceinfo), R.id.btn_device);
        shows(a, R.id.txt_model, "Model: Phone 1");
        // Passes only when Robolectric emulates SDK 35, since getVersionCode returns SDK_INT.
        shows(a, R.id.txt_versioncode, "Version code: 35");
    }

    @Test
    public void battery() {
        // The broadcast is sent sticky before the screen opens, because BatteryInfo reads only the
        // last sticky intent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, 45)
                .putExtra(EXTRA_SCALE, 50).putExtra(EXTRA_STATUS, BATTERY_STATUS_CHARGING)
                .putExtra(EXTRA_HEALTH, BATTERY_HEALTH_OVERHEAT).putExtra(EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(EXTRA_TEMPERATURE, 315).putExtra(EXTRA_VOLTAGE, 4100));
        Activity a = open(menu(R.id.deviceinfo), R.id.btn_battery);
        // The percent is 45 * 100 / 50 = 90.
        shows(a, R.id.txt_batteryper, "Battery Per: 90");
        shows(a, R.id.txt_isphonecharging, "Phone Charging: true");
        shows(a, R.id.txt_getbatteryhealth, "Battery Health: Overheat");
        shows(a, R.id.txt_getbatteryTechnology, "Battery Technology: Li-ion");
        // 315 tenths of a degree become 31.5.
        shows(a, R.id.txt_getbatterytemp, "Battery Temerature: 31.5");
        shows(a, R.id.txt_batteryvoltage, "Battery Voltage: 4100");
    }

    @Test
    public void memory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 3L << 30 bytes is 3 GiB; the long literal avoids int overflow.
        mi.totalMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // With Robolectric's default 4096-byte block, 1 << 19 blocks is 2 GiB and 1 << 18
        // available blocks is 1 GiB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 19, 0, 1 << 18);
        File sd = app.getExternalFilesDirs(null)[0];
        // Marking the first external files dir as mounted and removable makes StoragePaths return
        // its root, so hasExternalSdCard is true.
        ShadowEnvironment.setExternalStorageState(sd, Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageRemovable(sd, true);
        // Stats are registered on that same root, the path DeviceStorage hands to StatFs: 1 << 20
        // blocks is 4 GiB and 1 << 17 available blocks is 0.5 GiB.
        ShadowStatFs.registerStats(storage.StoragePaths.getStoragePath(app, true), 1 << 20, 0, 1 << 17);
        Activity a = open(menu(R.id.deviceinfo), R.id.btn_memory);
        shows(a, R.id.txt_externalstorage, "Has External Sd card: true");
        shows(a, R.id.txt_gettotalram, "Total Space: 3.0 GB");
        shows(a, R.id.txt_totalinternalstorage, "Total internal storage: 2.0 GB");
        shows(a, R.id.txt_avaiinternalstorage, "Available Internal Storage: 1.0 GB");
        shows(a, R.id.txt_totalexternalstorage, "Total External storage: 4.0 GB");
        shows(a, R.id.txt_availlexternalstorage, "Available External Storage: 0.5 GB");
    }

    @Test
    public void network() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo wifi = shadowOf(info);
        wifi.setSSID("Home");
        wifi.setBSSID("aa:bb:cc:dd:ee:0f");
        // 2437 MHz maps to channel (2437 - 2407) / 5 = 6 in frequencyToChannel.
        wifi.setFrequency(2437);
        wifi.setLinkSpeed(72);
        wifi.setInetAddress(InetAddress.getByName("192.168.1.20"));
        // The fake connection goes to the application's WifiManager, the same one WifiUtils reads
        // through getApplicationContext.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Activity a = open(menu(R.id.deviceinfo), R.id.btn_network);
        shows(a, R.id.txt_carrier, "Wifi Name: Home");
        shows(a, R.id.txt_phonetype, "Channel: 6");
        shows(a, R.id.txt_simserial, "WiFi Speed: 72 Mbps");
        shows(a, R.id.txt_simlock, "Ip Address: 192.168.1.20");
        // The expected MAC is the BSSID in upper case.
        shows(a, R.id.txt_nfcpresent, "Mac Address: AA:BB:CC:DD:EE:0F");
    }

    /** With no connection (and location granted) Android gives a null BSSID: the screen must still open. */
    @Test
    public void networkWithoutConnection() {
        // No connection info is set, so the shadow's default info is what the screen reads.
        Activity a = open(menu(R.id.deviceinfo), R.id.btn_network);
        shows(a, R.id.txt_nfcpresent, "Mac Address: NULL");
    }

    @Test
    public void channelOfEachBand() {
        // 2484 MHz is special-cased to 14, and 5180 MHz gives (5180 - 5000) / 5 = 36.
        assertEquals(14, WifiUtils.frequencyToChannel(2484));
        assertEquals(36, WifiUtils.frequencyToChannel(5180));
    }
}
