/*
 * Lists videos for one category from the YouTube Data API, either as a playlist or as a keyword
 * search depending on the IsPlayList extra. More pages load as the user scrolls near the end.
 * onCreate builds the first request URL and runs GetVideoListing. Each result sets nextPageToken
 * and appends to videoList, and onScroll uses that token to build the next page URL. The loading
 * flag keeps to one page request at a time. A first-page failure shows a Retry/Cancel dialog,
 * while later failures show a toast. Tapping a row opens VideoFullscreenActivity with that video's
 * ID.
 */
package com.lorletra.honeysinghlatestsongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorletra.honeysinghlatestsongs.adapters.VideoListingAdapter;
import com.lorletra.honeysinghlatestsongs.model.Video;
import com.lorletra.honeysinghlatestsongs.model.VideoList;
import com.lorletra.honeysinghlatestsongs.themes.SampleList;
import com.lorletra.honeysinghlatestsongs.utillities.ConnectionDetector;
import com.lorletra.honeysinghlatestsongs.utillities.ServerUtillities;
import com.lorletra.honeysinghlatestsongs.webservice.YoutubeSearch;

import java.util.ArrayList;

public class MainActivity extends SherlockActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Set when onScroll starts a page request and cleared in onPostExecute.
	 */
	private boolean loading = false;

	private ArrayList<Video> videoList;
	private VideoListingAdapter listingAdapter;
	private ListView videosLV;
	/**
	 * Null until the first successful response, and null marks first-page mode for the progress
	 * dialog and error handling; null or empty stops further paging.
	 */
	private String nextPageToken;

	private GetVideoListing getListingTask;
	private Intent extrasIntent;

	private String apiCallUrl;

	/**
	 * Page size sent as maxResults in every request URL.
	 */
	private String maxRecords = "20";
	private String searchText = "";
	private String searchPageToken;
	private AdView adView;
	private LinearLayout adsLayout;
	private ConnectionDetector internetCheck;

	private String PlayListCode;
	private String Keyword;
	/**
	 * Either "playlist" or "search"; tells YoutubeSearch how to parse and tells onScroll which URL
	 * to rebuild.
	 */
	private String ParsingType;
	private String IsPlayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME_WITH_ACTIONBAR);
		setContentView(R.layout.activity_main);

		// Action Bar Code,Back Button,Color
		ActionBar bar = this.getSupportActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.actionBar)));

		bar.setDisplayHomeAsUpEnabled(true);
		// Intent Data
		extrasIntent = getIntent();
		// getStringExtra returns null when the extra is missing, and the next line would then
		// throw, so callers must pass IsPlayList.
		IsPlayList = extrasIntent.getStringExtra("IsPlayList");

		if (IsPlayList.equalsIgnoreCase("true")) {

			PlayListCode = extrasIntent.getStringExtra("PlayListCode");
			// For example, this yields
			// playlistItems?part=snippet&playlistId=<code>&key=<key>&maxResults=20.
			apiCallUrl = ServerUtillities.apiUrl
					+ "playlistItems?part=snippet&playlistId=" + PlayListCode
					+ "&key=" + ServerUtillities.apiKey + "&maxResults="
					+ maxRecords;

			ParsingType = "playlist";
		} else {
			ParsingType = "search";
			// Spaces become "+" for the query string; other reserved characters are percent-encoded.
			Keyword = Uri.encode(extrasIntent.getStringExtra("Keyword"), " ").replaceAll(" ", "+");
			// For example, the keyword "love song" becomes q=love+song.
			apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q="
					+ Keyword + "&key=" + ServerUtillities.apiKey
					+ "&maxResults=" + maxRecords;

		}

		videoList = new ArrayList<Video>();
		videosLV = (ListView) findViewById(R.id.videoLV);
		listingAdapter = new VideoListingAdapter(this, videoList);
		videosLV.setAdapter(listingAdapter);
		videosLV.setOnScrollListener(this);
		videosLV.setOnItemClickListener(this);
		// The first page is requested whatever the connectivity; the check below gates only the
		// ads, and a failed request leads to the retry dialog.
		getListingTask = new GetVideoListing();
		getListingTask.execute(apiCallUrl);

		internetCheck = new ConnectionDetector(this);
		if (internetCheck.isConnectingToInternet()) {
			// Banner ad
			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			adView = new AdView(this);
			adView.setAdUnitId(Global.BannerAdUnitId);
			adView.setAdSize(AdSize.SMART_BANNER);
			adsLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			adView.loadAd(adRequest);
			// Full Screen Ads
			FullPageAd fullPageAd = new FullPageAd(this,
					Global.InterstialAdUnitId, 10);
			// Loads one interstitial and shows it as soon as it has loaded.
			fullPageAd.StartLoadingAds();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue = false;

		switch (item.getItemId()) {
		// The home button (up navigation, enabled in onCreate) closes this screen.
		case android.R.id.home:
			this.finish();
			returnValue = true;
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	public void displayAlertWithRetry(String message, Activity a) {
		new AlertDialog.Builder(a)

		.setMessage(message).setTitle(R.string.app_name)
				.setCancelable(false)
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								MainActivity.this.finish();
							}
						}).setPositiveButton("Retry",

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						try {

							// The contains check appends the token only once, so repeated retries
							// do not add a second pageToken.
							if (nextPageToken != null) {
								if (!apiCallUrl.contains("pageToken")) {
									apiCallUrl += "&pageToken="
											+ nextPageToken;
								}
							}

							// A fresh task is needed because an AsyncTask can execute only once.
							getListingTask = new GetVideoListing();
							getListingTask.execute(apiCallUrl);

						} catch (Exception e) {
							Log.e("Exception", e.toString());
						}
					}
				}).setCancelable(false).show();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (!loading) {

			if (searchPageToken != null) {

				// This triggers within two rows of the end; for example, with 20 items it fires
				// once firstVisibleItem reaches 18.
				if (firstVisibleItem >= totalItemCount - 2) {

					apiCallUrl = ServerUtillities.apiUrl
							+ "search?part=snippet&q="
							+ searchText.replaceAll(" ", "+") + "&key="
							+ ServerUtillities.apiKey + "&maxResults="
							+ maxRecords + "&pageToken=" + searchPageToken;
					loading = true;
				}

			} else if (nextPageToken != null && !nextPageToken.equals("")
					&& (firstVisibleItem >= totalItemCount - 2)) {
				

				// The URL is rebuilt from scratch, so only the newest pageToken is present.
				if (ParsingType.equalsIgnoreCase("playlist")) {
					apiCallUrl = ServerUtillities.apiUrl
							+ "playlistItems?part=snippet&playlistId="
							+ PlayListCode + "&key=" + ServerUtillities.apiKey
							+ "&maxResults=" + maxRecords + "&pageToken="
							+ nextPageToken;
				} else {
					apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q="
							+ Keyword + "&key=" + ServerUtillities.apiKey
							+ "&maxResults=" + maxRecords + "&pageToken="
							+ nextPageToken;
				}
				
				getListingTask = new GetVideoListing();
				getListingTask.execute(apiCallUrl);

				// Set right after execute; onPostExecute runs later on this same UI thread, so
				// scroll events cannot start a second request meanwhile.
				loading = true;
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i = new Intent(MainActivity.this,
				VideoFullscreenActivity.class);
		// The position indexes videoList, the list the adapter displays.
		i.putExtra("videoId", videoList.get(position).getVideoId());

		startActivity(i);
	}

	private class GetVideoListing extends
			AsyncTask<String, Void, ArrayList<VideoList>> {

		private ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
		private YoutubeSearch searchService;

		@Override
		protected void onPreExecute() {
			// The progress dialog appears only for the first page; later pages load silently.
			if (nextPageToken == null) {
				// Create Progress Dialog
				pDialog.setTitle("Loading");
				pDialog.setMessage("Please wait..");
				pDialog.setCancelable(false);
				pDialog.show();
			}

		}

		@Override
		protected ArrayList<VideoList> doInBackground(String... urls) {

			// A new YoutubeSearch per run, whose Error field onPostExecute reads to detect
			// failure.
			searchService = new YoutubeSearch();
			searchService.setParsingMethod(ParsingType);
			return searchService.callWebService(urls[0]);

		}

		@Override
		protected void onPostExecute(ArrayList<VideoList> responseList) {

			if (nextPageToken == null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}

			// Cleared before the error check, so after a failed later page, scrolling can request
			// it again.
			loading = false;

			// A non-null Error means failure, and responseList is not read.
			if (searchService.Error != null) {
				if (nextPageToken != null) {
					Toast.makeText(
							getApplicationContext(),
							"Internet problem, unable to load more videos..",
							Toast.LENGTH_SHORT).show();
				} else {
					displayAlertWithRetry(searchService.Error, MainActivity.this);
				}
			} else {
				// Only the first element is used; its token replaces the previous one and its
				// videos are appended after the existing rows.
				nextPageToken = responseList.get(0).getNextPageToken();
				videoList.addAll(responseList.get(0).getVideoList());
				listingAdapter.notifyDataSetChanged();

			}

		}

	}

}
