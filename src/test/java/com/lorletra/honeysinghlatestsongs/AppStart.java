/*
 * Supplies the shared setup, pointAtStandIns, which the Robolectric test classes here call first.
 * It also holds a start test that finds the launcher activity through the package manager rather
 * than by class name, and prints what it shows.
 */
package com.lorletra.honeysinghlatestsongs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.lorletra.honeysinghlatestsongs.model.Category;
import com.lorletra.honeysinghlatestsongs.utillities.ServerUtillities;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import standin.StandInServer;

/**
 * The app's start: the stand-ins on 127.0.0.1, then the manifest's launcher activity under
 * Robolectric, printing what its screen shows. Run with -Dtest=AppStart; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Points the app's service settings at the stand-ins; tasks run to their end at once. */
	static void pointAtStandIns() throws IOException {
		// start() opens the server only on its first call, so all tests in one run share one port,
		// while the static URLs below are set again on each call.
		String base = StandInServer.start();
		Global.ServiceUrl = base + StandInServer.SERVICE;
		Global.ImageUrl = base + StandInServer.IMAGES;
		ServerUtillities.apiUrl = base + StandInServer.API;
		// Running each AsyncTask inline makes background loads finish inside setup() or the click
		// that starts them, so assertions need no waiting.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void start() throws Exception {
		pointAtStandIns();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// Idling runs what was posted to the main looper, such as ad loads and list updates,
		// before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getTitle());
		GridView grid = activity.findViewById(R.id.thumbGV);
		for (int i = 0; i < grid.getCount(); i++) {
			System.out.println("  category: " + ((Category) grid.getItemAtPosition(i)).getName());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
		}
	}
}
