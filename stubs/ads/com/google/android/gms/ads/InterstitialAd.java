// Stand-in for the ad service's full-page ad: a load completes on the main looper, then show()
// opens a plain full-screen placeholder that back closes. No ad is fetched.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
	private Context context;
	private AdListener listener = new AdListener();
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Every load succeeds here; the real ad calls onAdFailedToLoad when none is served.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Dialog dialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.DKGRAY);
		ad.setGravity(Gravity.CENTER);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onAdClosed();
			}
		});
		dialog.show();
	}
}
