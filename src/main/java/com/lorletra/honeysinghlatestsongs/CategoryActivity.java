/*
 * Shows a grid of categories that the web service returns for this app's package name, and opens
 * the video list for a tapped category. onCreate binds the grid to categoryList through
 * GridAdapter and builds the single PackageName parameter. Only when a connection is detected does
 * it start GetCategoriesListing and a banner ad. The task posts the request in the background and
 * keeps only active categories. Back on the UI thread it either shows a Retry/Cancel alert or
 * appends the results and refreshes the grid. Tapping a cell passes that category's Keyword,
 * PlayListCode and IsPlayList to MainActivity.
 */
package com.lorletra.honeysinghlatestsongs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorletra.honeysinghlatestsongs.adapters.GridAdapter;
import com.lorletra.honeysinghlatestsongs.model.Category;
import com.lorletra.honeysinghlatestsongs.themes.SampleList;
import com.lorletra.honeysinghlatestsongs.utillities.ConnectionDetector;
import com.lorletra.honeysinghlatestsongs.utillities.XMLParser;
import com.lorletra.honeysinghlatestsongs.webservice.GetWebService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CategoryActivity extends SherlockActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Request parameters shared with the background task; built once in onCreate and holding only
	 * PackageName.
	 */
	private ArrayList<NameValuePair> nameValuePairs;
	/**
	 * Same list instance the adapter displays; onItemClick indexes it by grid position, so it is
	 * only changed on the UI thread and followed by notifyDataSetChanged.
	 */
	private ArrayList<Category> categoryList;
	private GridView gView;
	private GridAdapter gvAdapter;
	private String apiCallUrl;
	private GetCategoriesListing getCategoriesTask;
	private ConnectionDetector internetCheck;

	private AlertDialog.Builder adb;
	private AdView adView;
	private LinearLayout adsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout is inflated with it.
		setTheme(SampleList.THEME_WITH_ACTIONBAR);
		setContentView(R.layout.category_activity);

		ActionBar bar = this.getSupportActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.actionBar)));

		// The service method name is appended to the base service URL from Global.
		apiCallUrl = Global.ServiceUrl + "/GetCategoriesByPackageName";

		categoryList = new ArrayList<Category>();
		gView = (GridView) findViewById(R.id.thumbGV);
		gView.setOnItemClickListener(this);
		// The adapter receives categoryList itself, so later addAll calls become visible after a
		// notify.
		gvAdapter = new GridAdapter(categoryList, this);
		gView.setAdapter(gvAdapter);

		// Packagename
		nameValuePairs = new ArrayList<NameValuePair>(1);
		nameValuePairs.add(new BasicNameValuePair("PackageName",
				getPackageName()));

		internetCheck = new ConnectionDetector(this);
		// Without a connection nothing is fetched and no ad is created: the grid stays empty, no
		// alert appears, and adView stays null.
		if (internetCheck.isConnectingToInternet()) {
			gettingCategoriesFunc();

			// Banner ad
			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			adView = new AdView(this);
			adView.setAdUnitId(Global.BannerAdUnitId);
			adView.setAdSize(AdSize.SMART_BANNER);
			adsLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			adView.loadAd(adRequest);

		}
	}

	@Override
	public void onDestroy() {
		// adView is null when onCreate skipped the connected branch.
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * A new task is created on each call because an AsyncTask instance can be executed only once.
	 */
	private void gettingCategoriesFunc() {
		getCategoriesTask = new GetCategoriesListing();
		getCategoriesTask.execute(apiCallUrl);

	}

	/**
	 * Retry refetches and appends to categoryList without clearing it.
	 */
	private void showAlert(String message) {
		adb = new AlertDialog.Builder(this);

		adb.setTitle(this.getResources().getString(R.string.app_name));
		adb.setMessage(message);

		adb.setIcon(android.R.drawable.ic_dialog_alert);

		adb.setPositiveButton("Retry",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						gettingCategoriesFunc();

					}
				});

		adb.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Cancel closes this screen instead of retrying.
						CategoryActivity.this.finish();

					}

				});
		adb.show();

	}

	/**
	 * Runs the category request off the UI thread; categoryList is filled and the adapter notified
	 * on the UI thread in onPostExecute.
	 */
	private class GetCategoriesListing extends AsyncTask<String, Void, String> {

		private String xmlString;
		private ArrayList<Category> parsedList = new ArrayList<Category>();
		/**
		 * An empty string means success; any other text is shown as the alert message in
		 * onPostExecute.
		 */
		private String exceptionInloading = "";

		/**
		 * Built when the task object is created, so each task has its own dialog tied to this
		 * activity.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				CategoryActivity.this);

		private GetWebService webService;

		public GetCategoriesListing() {
			super();
			this.webService = new GetWebService();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setTitle(CategoryActivity.this.getResources().getString(
					R.string.app_name));
			dialog.setMessage("Loading.....");
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Uses the apiCallUrl field rather than params; execute is given the same value.
				xmlString = webService.callWebService(apiCallUrl,
						nameValuePairs);
				// Copies the service's error text; parsing still runs, but a non-empty message
				// makes onPostExecute show the alert and discard parsedList.
				this.exceptionInloading = webService.exceptionInloading;
				parseXml();

			} catch (IOException exe) {

				// An IOException skips parsing and replaces any earlier message.
				this.exceptionInloading = "Error: Internet connection problem.";
			}

			// The result is unused; the outcome travels through exceptionInloading and parsedList.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (dialog.isShowing()) {

				dialog.dismiss();

			}

			if (!exceptionInloading.equalsIgnoreCase("")) {
				showAlert(exceptionInloading);
			} else {
				// parsedList belongs to this task, so each successful run appends only its own
				// items.
				categoryList.addAll(parsedList);
				gvAdapter.notifyDataSetChanged();
			}

		}

		/**
		 * Runs on the background thread, so it fills parsedList.
		 */
		private void parseXml() {
			XMLParser parser = new XMLParser();

			Document doc = parser.getDomElement(xmlString);

			NodeList nl = doc.getElementsByTagName("Category");

			int totalCategories = nl.getLength();
			for (int i = 0; i < totalCategories; i++) {
				Category item = new Category();

				Element e = (Element) nl.item(i);

				item.setIsActive(parser.getValue(e, "IsActive"));
				// Inactive entries are dropped, matched case-insensitively; for example five
				// Category elements, two with IsActive "false", add three items.
				if (item.getIsActive().equalsIgnoreCase("true")) {
					item.setID(parser.getValue(e, "ID"));
					item.setName(parser.getValue(e, "Name"));
					item.setKeyword(parser.getValue(e, "Keyword"));
					item.setPackageId(parser.getValue(e, "PackageID"));
					item.setImage(parser.getValue(e, "Image"));
					item.setPlayListCode(parser.getValue(e, "PlayListCode"));
					item.setIsPlayList(parser.getValue(e, "IsPlayList"));
					item.setSortOrder(parser.getValue(e, "SortOrder"));

					parsedList.add(item);
				}

			}// For loop End
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i = new Intent(CategoryActivity.this, MainActivity.class);
		// The grid position indexes categoryList directly because the adapter shows it in the same
		// order.
		i.putExtra("Keyword", categoryList.get(position).getKeyword());
		i.putExtra("PlayListCode", categoryList.get(position).getPlayListCode());
		i.putExtra("IsPlayList", categoryList.get(position).getIsPlayList());
		startActivity(i);
	}

}
