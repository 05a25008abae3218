package com.lorletra.honeysinghlatestsongs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorletra.honeysinghlatestsongs.R;
import com.lorletra.honeysinghlatestsongs.model.Video;
import com.lorletra.honeysinghlatestsongs.utillities.ImageLoader;

import java.util.ArrayList;

/**
 * List rows over the activity's own video list: the thumbnail above the title.
 */
public class VideoListingAdapter extends BaseAdapter {
	private ArrayList<Video> videoList;
	private Context context;

	public VideoListingAdapter(Context context, ArrayList<Video> videoList) {
		this.context = context;
		this.videoList = videoList;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.video_row, parent, false);
		}
		Video video = videoList.get(position);
		((TextView) convertView.findViewById(R.id.videoTitle))
				.setText(video.getTitle());
		ImageView image = (ImageView) convertView.findViewById(R.id.videoThumbnail);
		new ImageLoader(image, video.getThumbnail()).execute();
		return convertView;
	}
}
