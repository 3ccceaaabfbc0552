/*
 * Runs as a JUnit test but asserts nothing. It fakes storage and RAM figures, builds the launcher
 * activity that the package manager resolves, taps its start button and builds whatever activity
 * that tap started, printing each screen's visible text. classOf turns an Intent's component name
 * into an activity class for Robolectric, and print walks the view tree depth first.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app under Robolectric (README: mvn -q test -Dtest=AppLaunch): the launcher activity
 * as Android resolves it, then Start, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's device reports 0 for storage and RAM: give it 16 GB of internal storage (6 GB
        // free) and 4 GB of RAM (1.5 GB free).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 << 20, 3 << 19, 3 << 19);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The long literals keep the shifts from overflowing int.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The intent is resolved from the manifest's launcher entry, so the test follows whichever
        // activity is declared there.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity start = Robolectric.buildActivity(classOf(launcher), launcher).setup().get();
        print(start);
        start.findViewById(R.id.btn_start_app).performClick();
        // Under Robolectric the click only records the Intent; the next screen exists only once
        // buildActivity runs it.
        Intent next = shadowOf(start).getNextStartedActivity();
        print(Robolectric.buildActivity(classOf(next), next).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component class missing from the test classpath fails the test at once.
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Only visible, non-empty TextViews are printed. Buttons are TextViews, so their labels
        // appear too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
