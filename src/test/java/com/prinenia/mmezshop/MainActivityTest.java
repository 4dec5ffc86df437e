/*
 * Robolectric tests that launch MainActivity against the stubbed XWalkView and check what it shows
 * and loads when the network is present, missing or restored: the launcher screen, the no-internet
 * and try-again dialogs, toasts, and back/forward navigation. The stub posts every load to the
 * main looper, so each step that loads something is followed by idle() before the URL is checked.
 * Connectivity is switched per test through the shadow ConnectivityManager. Dialogs and toasts are
 * read back through Robolectric's shadows.
 */
package com.prinenia.mmezshop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HOME = "http://www.store.example";
    private static final String PAGE = HOME + "/page";
    private static final String NO_INET = "No internet connection";
    private ConnectivityManager connectivity;
    private NetworkInfo network;
    private MainActivity activity;
    private XWalkView view;

    @Before
    public void reset() {
        // NoInetDialog.isVisible is static and so outlives a test; clearing it keeps a dialog left
        // open by an earlier test from suppressing the one a test expects.
        NoInetDialog.isVisible = false;
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Keeps the default active network so that online(true) can restore it after online(false)
        // has cleared it.
        network = connectivity.getActiveNetworkInfo();
    }

    private void online(boolean on) {
        // A null active NetworkInfo is how the tests simulate having no connection.
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    private static void idle() {
        // Runs the load tasks the XWalkView stub has posted, along with their client callbacks, so
        // history and URL are up to date before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        view = activity.findViewById(R.id.frontend_xwalk_view);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the dialog it pressed so that a caller can check whether pressing it led to a new
     * dialog.
     */
    private static AlertDialog press() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void launchLoadsTheHomePageAndShowsIt() {
        launch();
        assertEquals(HOME, view.getUrl());
        assertEquals(View.GONE, visibility(R.id.launcher_layout));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, visibility(R.id.content_loading_progress));
    }

    @Test
    public void offlineLaunchAsksToTryAgainUntilTheNetworkIsBack() {
        online(false);
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(NO_INET, shadowOf(dialog).getTitle().toString());
        assertEquals(View.VISIBLE, visibility(R.id.launcher_layout));
        assertEquals(View.GONE, visibility(R.id.content_loading_progress));
        assertNull(view.getUrl());
        // Pressing try-again while still offline is expected to show a fresh dialog, so the latest
        // dialog is no longer the one just pressed.
        assertNotSame(press(), ShadowAlertDialog.getLatestAlertDialog());
        online(true);
        press();
        assertEquals(HOME, view.getUrl());
        assertEquals(View.GONE, visibility(R.id.launcher_layout));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void linksOpenInTheViewOnlyWithNetworkAndLaterOfflineLoadsToast() {
        launch();
        // The stub has no getter for its client, so the field is read by reflection. The stub's
        // own default client returns false, so the assertTrue below shows that MainActivity
        // installed its own client.
        XWalkResourceClient client = ReflectionHelpers.getField(view, "resourceClient");
        assertTrue(client.shouldOverrideUrlLoading(view, PAGE));
        idle();
        assertEquals(PAGE, view.getUrl());
        online(false);
        // Offline, the link is still consumed but nothing new loads: no toast appears and the URL
        // stays PAGE.
        assertTrue(client.shouldOverrideUrlLoading(view, HOME));
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        // reload keeps the current history index, so the URL stays PAGE. Offline after launch, the
        // test expects a toast rather than a dialog.
        view.reload(0);
        idle();
        assertEquals(PAGE, view.getUrl());
        assertEquals(NO_INET, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void backAndForwardButtonsWalkTheHistoryOnlyWithNetwork() {
        launch();
        online(false);
        // At the first entry there is nothing to go back to, so even offline no toast is expected.
        click(R.id.button_back);
        assertEquals(0, ShadowToast.shownToastCount());
        online(true);
        view.loadUrl(PAGE);
        // PAGE + 2 is PAGE with "2" appended, so the history holds HOME, PAGE and PAGE2 at indexes
        // 0, 1 and 2. Back then moves to index 1.
        view.loadUrl(PAGE + 2);
        idle();
        click(R.id.button_back);
        assertEquals(PAGE, view.getUrl());
        online(false);
        click(R.id.button_back);
        // Back and forward while offline each show one toast and leave the URL at PAGE, which
        // gives the count of 2 below.
        click(R.id.button_forward);
        assertEquals(PAGE, view.getUrl());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(NO_INET, ShadowToast.getTextOfLatestToast());
        online(true);
        click(R.id.button_forward);
        assertEquals(PAGE + 2, view.getUrl());
    }

    @Test
    public void backKeyGoesBackThenFinishes() {
        launch();
        view.loadUrl(PAGE);
        idle();
        activity.onBackPressed();
        idle();
        assertEquals(HOME, view.getUrl());
        assertFalse(activity.isFinishing());
        // Back at HOME (index 0) has no history left, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A new activity gets a new XWalkView with empty history and loads HOME again.
        launch();
        assertEquals(HOME, view.getUrl());
    }

    @Test
    public void tryAgainDialogShowsOnceAndReloadsTheCurrentPage() {
        launch();
        TryAgainDialog tryAgain = new TryAgainDialog(activity);
        tryAgain.setView(view);
        tryAgain.show();
        // A second show while the dialog is already up must not add another dialog.
        tryAgain.show();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        press();
        assertEquals(HOME, view.getUrl());
    }

    @Test
    public void noInetDialogShowsOnceUntilCancelled() {
        launch();
        NoInetDialog noInet = new NoInetDialog(activity);
        noInet.show();
        noInet.show();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = press();
        assertEquals(NO_INET, shadowOf(dialog).getTitle().toString());
        // The positive button is labelled Cancel. After it is pressed the dialog counts as gone,
        // so the next show adds a second dialog to the shown list.
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        noInet.show();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
