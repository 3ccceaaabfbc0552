/*
 * Checks the start screen's buttons and back handling by clicking a view and inspecting the intent
 * the activity started. Each test gets a freshly built StartActivity from the field initializer,
 * since JUnit creates a new instance per test. The exit flow is driven by hand: AppExit is built
 * from the intent start requested a result for, a button is clicked, and AppExit's result code is
 * fed back into start.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.AppExit;
import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.AppPolicy;
import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.HomeActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

    /**
     * Clicks the view and returns the intent it started, or null when the click started nothing.
     */
    private Intent click(int id) {
        start.findViewById(id).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void startOpensHome() {
        assertEquals(HomeActivity.class.getName(), click(R.id.btn_start_app).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        Intent intent = click(R.id.tv_privacy_policy);
        assertEquals(AppPolicy.class.getName(), intent.getComponent().getClassName());
        // The policy screen is built from the intent start produced, as the system would launch
        // it.
        AppPolicy policy = Robolectric.buildActivity(AppPolicy.class, intent).setup().get();
        assertTrue(policyText(policy).startsWith("Privacy Policy"));
    }

    /**
     * Reads the first child of the content view's first child, the scrolling container that holds
     * the policy TextView; a change in that layout breaks this helper.
     */
    private static String policyText(Activity activity) {
        android.view.ViewGroup scroll = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    @Test
    public void rateOpensTheStoreOrToastsWhenNothingHandlesIt() {
        Intent intent = click(R.id.rateapp);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=" + start.getPackageName()), intent.getData());

        // With activity checking on, starting an intent no activity resolves throws
        // ActivityNotFoundException, so the second click must end in the screen's toast.
        shadowOf(start.getApplication()).checkActivities(true);
        start.findViewById(R.id.rateapp).performClick();
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheLogoAndTheStoreLink() {
        // Share goes through a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT. Its
        // stream extra must point at a non-empty image written into the external cache directory.
        Intent chooser = click(R.id.shareapp);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConfig.storeUrlPrefix + start.getPackageName()));
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(start.getExternalCacheDir(), png.getParentFile());
        assertTrue(png.length() > 0);
    }

    @Test
    public void backAsksAndYesFinishesWhileNoStays() {
        // Back does not finish start directly; it starts AppExit for a result.
        start.onBackPressed();
        ShadowActivity.IntentForResult forResult = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(AppExit.class.getName(), forResult.intent.getComponent().getClassName());

        AppExit no = Robolectric.buildActivity(AppExit.class, forResult.intent).setup().get();
        // No finishes AppExit, and feeding its result code back leaves start running.
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        shadowOf(start).receiveResult(forResult.intent, shadowOf(no).getResultCode(), null);
        assertFalse(start.isFinishing());

        AppExit yes = Robolectric.buildActivity(AppExit.class, forResult.intent).setup().get();
        // Yes sets RESULT_OK, and passing that result back makes start finish.
        yes.findViewById(R.id.btn_yes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(start).receiveResult(forResult.intent, shadowOf(yes).getResultCode(), null);
        assertTrue(start.isFinishing());
    }
}
