/*
 * Binds each Video to a video_row list row through TextImageAdapter, showing its title as the text
 * and passing its thumbnail, unchanged, to the image loader as a full URL.
 */
package com.lorletra.honeysinghlatestsongs.adapters;

import android.content.Context;

import com.lorletra.honeysinghlatestsongs.R;
import com.lorletra.honeysinghlatestsongs.model.Video;

import java.util.ArrayList;

/**
 * List rows: each video's thumbnail above its title.
 */
public class VideoListingAdapter extends TextImageAdapter<Video> {

	public VideoListingAdapter(Context context, ArrayList<Video> videoList) {
		super(videoList, context, R.layout.video_row);
	}

	@Override
	String text(Video video) {
		return video.getTitle();
	}

	@Override
	String imageUrl(Video video) {
		return video.getThumbnail();
	}
}
