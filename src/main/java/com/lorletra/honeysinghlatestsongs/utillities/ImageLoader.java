package com.lorletra.honeysinghlatestsongs.utillities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads one image off the UI thread into an ImageView, unless the view has since been handed
 * another url (recycled rows).
 */
public class ImageLoader extends AsyncTask<String, Void, Bitmap> {
	private ImageView imageView;
	private String url;

	public ImageLoader(ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
		// The tag marks the url this view now waits for; a later loader replaces it.
		imageView.setTag(url);
		// Clears the old picture, so a recycled row doesn't show another item's image meanwhile.
		imageView.setImageDrawable(null);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			// Any failure gives null, which leaves the view empty.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (url.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
