/*
 * Drives CategoryActivity under Robolectric against the local server. The tests cover the category
 * request and grid, the rule that results reach the adapter only after the background work, both
 * failure alerts, offline behaviour, the tap intent and the banner's life. setUp clears the
 * recorded requests after pointing the URLs, so indexes such as requests.get(0) count only the
 * current test's calls.
 */
package com.lorletra.honeysinghlatestsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	@Before
	public void setUp() throws Exception {
		AppStart.pointAtStandIns();
		StandInServer.requests.clear();
	}

	private GridView grid(CategoryActivity activity) {
		return (GridView) activity.findViewById(R.id.thumbGV);
	}

	@Test
	public void opensWithTheActiveCategoriesOfThisPackage() {
		CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// Each recorded entry is the path, a space, then the form body, so this checks both the
		// method name and the posted package name.
		assertTrue(StandInServer.requests.get(0).endsWith(
				"/GetCategoriesByPackageName PackageName=com.lorletra.honeysinghlatestsongs"));
		GridView grid = grid(activity);
		assertEquals(2, grid.getCount());
		assertEquals("Party Mix", ((TextView) grid.getChildAt(1).findViewById(android.R.id.text1)).getText());
		// The second cell's image request shows that Global.ImageUrl was joined to the Image
		// value.
		assertTrue(StandInServer.requests.toString().contains("/Images/AppImages/party.png"));
	}

	@Test
	public void categoriesReachTheListOnlyOnTheUiThread() {
		ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class);
		int[] countAfterBackground = {-1};
		// The first task given to the executor restores inline running for later tasks, runs the
		// work, then reads the count before the posted result step can run on the main looper; 0
		// proves the list is filled only there.
		ShadowPausedAsyncTask.overrideExecutor(work -> {
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			work.run();
			countAfterBackground[0] = grid(controller.get()).getAdapter().getCount();
		});
		controller.setup();
		assertEquals(0, countAfterBackground[0]);
	}

	@Test
	public void serviceDownAlertCancels() {
		// A URL on port 1 makes the connection fail, which gives the connection-problem alert
		// rather than a status message.
		Global.ServiceUrl = "http://127.0.0.1:1/Services/VideoApps.asmx";
		CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("Error: Internet connection problem.", shadowOf(alert).getMessage());
		assertEquals(activity.getString(R.string.app_name), shadowOf(alert).getTitle());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorAnswerAlertRetries() {
		// Appending a path segment makes the server answer 404, so the message comes from
		// GetWebService's status branch.
		Global.ServiceUrl += "/Missing";
		Robolectric.buildActivity(CategoryActivity.class).setup();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();

		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Error: the service answered 404"));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Retry sends the category request once more, so two requests are recorded, and the retry
		// fails again with a new alert.
		assertEquals(2, StandInServer.requests.size());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != alert);
	}

	@Test
	public void offlineSendsNothingAndShowsNoAd() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes ConnectionDetector report false, so the screen must neither call
		// the service nor add a banner.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();

		assertTrue(StandInServer.requests.isEmpty());
		assertEquals(0, grid(activity).getCount());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adsLayout)).getChildCount());
	}

	@Test
	public void tapOpensTheCategoryVideos() {
		CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		// Position 1 is the second category, whose extras carry its keyword, an empty playlist
		// code and "false".
		grid(activity).performItemClick(null, 1, 1);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("party mix", started.getStringExtra("Keyword"));
		assertEquals("", started.getStringExtra("PlayListCode"));
		assertEquals("false", started.getStringExtra("IsPlayList"));
	}

	@Test
	public void bannerShowsUntilTheScreenIsDestroyed() {
		ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class).setup();
		// AdView sets its text only when its posted load runs, hence the idle before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		AdView banner = (AdView) ((LinearLayout) controller.get().findViewById(R.id.adsLayout)).getChildAt(0);

		assertEquals(Global.BannerAdUnitId, banner.getAdUnitId());
		assertEquals("Ad", banner.getText());
		controller.destroy();
		// destroy clears the text, and a load still pending would no longer set it.
		assertEquals("", banner.getText().toString());
	}
}
