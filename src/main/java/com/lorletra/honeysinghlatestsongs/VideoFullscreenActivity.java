/*
 * Shows one video full screen: a WebView filling the activity loads YouTube's embed player for the
 * "videoId" extra, with autoplay asked for in the query.
 */
package com.lorletra.honeysinghlatestsongs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the video of the "videoId" extra full screen in YouTube's embed player.
 */
public class VideoFullscreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView player = new WebView(this);
		player.getSettings().setJavaScriptEnabled(true);
		// Without this, the autoplay=1 request would wait for a user tap before playback starts.
		player.getSettings().setMediaPlaybackRequiresUserGesture(false);
		player.setWebChromeClient(new WebChromeClient());
		setContentView(player);
		player.loadUrl("https://www.youtube.com/embed/"
				+ getIntent().getStringExtra("videoId") + "?autoplay=1");
	}
}
