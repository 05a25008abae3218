/*
 * Drives MainActivity under Robolectric with the extras a category tap sends. The tests check the
 * API request built for a playlist or a keyword, the first page of 20, paging on scroll, both
 * failure paths, the tap into the full-screen player, home navigation and the ads. open() clears
 * the recorded requests and idles the main looper, so each check sees only that screen's calls,
 * made after its first page arrived.
 */
package com.lorletra.honeysinghlatestsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorletra.honeysinghlatestsongs.model.Video;
import com.lorletra.honeysinghlatestsongs.utillities.ServerUtillities;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set by open() and used by scrollTo and title, so those need open() first.
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		AppStart.pointAtStandIns();
	}

	/** Opens the list with the extras that a category tap sends, and lets its first page load. */
	private MainActivity open(String keyword, String playListCode, String isPlayList) {
		StandInServer.requests.clear();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Keyword", keyword)
						.putExtra("PlayListCode", playListCode).putExtra("IsPlayList", isPlayList)).setup().get();
		list = (ListView) activity.findViewById(R.id.videoLV);
		// Idling delivers the loaded page to the list and lets the progress dialog close.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void scrollTo(int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title(int position) {
		return ((Video) list.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void playlistCategoryListsItsVideosBehindTheLoadingDialog() {
		open("", "PLhits", "true");

		// Playlist categories use playlistItems with the playlist code, the key and a page size of
		// 20.
		assertTrue(StandInServer.requests.get(0).startsWith(StandInServer.API
				+ "playlistItems?part=snippet&playlistId=PLhits&key=" + ServerUtillities.apiKey + "&maxResults=20"));
		assertEquals(20, list.getCount());
		assertEquals("Hit Song 1", title(0));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Please wait..", shadowOf(progress).getMessage());
		assertFalse(progress.isShowing());
	}

	@Test
	public void keywordCategorySearchesWithPlusBetweenWords() {
		open("party mix", "", "false");

		// The keyword's space is sent encoded as +.
		assertTrue(StandInServer.requests.get(0).startsWith(StandInServer.API + "search?part=snippet&q=party+mix&key="));
		assertEquals(20, list.getCount());
		assertEquals("Party Mix 20", title(19));
	}

	@Test
	public void scrollingToTheEndAppendsPagesSilentlyUntilTheLast() {
		open("party mix", "", "false");
		scrollTo(19);

		// Scrolling to the last row fetches the next page: the server gave 20, its first index, as
		// the token, and 3 more matches take the count from 20 to 23.
		assertEquals(23, list.getCount());
		assertEquals("Party Mix 21", title(20));
		assertTrue(StandInServer.requests.toString().contains("q=party+mix&key=" + ServerUtillities.apiKey
				+ "&maxResults=20&pageToken=20"));
		// Only the first page showed a progress dialog; appended pages load without one.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
		scrollTo(22);
		// Row 22 is the last row and its page came with no token, so no third API request is made.
		assertEquals(2, StandInServer.requests.stream().filter(r -> r.startsWith(StandInServer.API)).count());
	}

	@Test
	public void failingFirstPageAlertRetriesAndFailingLaterPageToasts() {
		String api = ServerUtillities.apiUrl;
		// The added missing/ segment makes the API answer 404, which gives the first-page alert;
		// retry then sends a second request.
		ServerUtillities.apiUrl += "missing/";
		open("", "PLhits", "true");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Error: the video service answered 404"));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, StandInServer.requests.size());

		ServerUtillities.apiUrl = api;
		open("", "PLhits", "true");
		// Breaking the URL only after the first page loads makes the next-page fetch fail, which
		// shows a toast and keeps the 20 rows.
		ServerUtillities.apiUrl += "missing/";
		scrollTo(19);
		assertEquals("Internet problem, unable to load more videos..", ShadowToast.getTextOfLatestToast());
		assertEquals(20, list.getCount());
	}

	@Test
	public void tapPlaysTheVideoFullScreen() {
		MainActivity activity = open("", "PLhits", "true");
		// Row 1's video has id h2, so the started intent must carry it into the player's embed
		// URL.
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();

		ViewGroup content = (ViewGroup) Robolectric.buildActivity(VideoFullscreenActivity.class, started).setup()
				.get().findViewById(android.R.id.content);
		assertTrue(shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/h2?"));
	}

	@Test
	public void homeGoesBackToTheGrid() {
		MainActivity activity = open("party mix", "", "false");
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fullPageAdShowsOnceLoaded() {
		open("party mix", "", "false");
		Dialog ad = ShadowDialog.getLatestDialog();
		// After the page loads, the latest dialog is the full-page ad, not the progress dialog.
		assertFalse(ad instanceof ProgressDialog);
		assertTrue(ad.isShowing());
	}

	@Test
	public void interstialAdShowsAtOnceAndAgainAfterEachDelay() {
		// With 2 as the last argument, the test expects the ad once its load completes, no new one
		// after one minute and a new one after two.
		new InterstialAd(Robolectric.buildActivity(Activity.class).setup().get(), Global.InterstialAdUnitId, 2);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		first.dismiss();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertSame(first, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
