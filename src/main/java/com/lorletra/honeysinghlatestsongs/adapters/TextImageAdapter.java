package com.lorletra.honeysinghlatestsongs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorletra.honeysinghlatestsongs.utillities.ImageLoader;

import java.util.ArrayList;

/**
 * Adapts the screen's own list (positions index it directly): each item's layout shows its text in
 * android.R.id.text1 and its image, loaded off the UI thread, in android.R.id.icon.
 */
abstract class TextImageAdapter<T> extends BaseAdapter {
	private ArrayList<T> items;
	private Context context;
	private int layout;

	TextImageAdapter(ArrayList<T> items, Context context, int layout) {
		// The list is held, not copied, so the caller's changes show once notifyDataSetChanged
		// runs.
		this.items = items;
		this.context = context;
		this.layout = layout;
	}

	abstract String text(T item);

	abstract String imageUrl(T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse the recycled row when given; inflate only for a new one.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		T item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text(item));
		ImageView image = convertView.findViewById(android.R.id.icon);
		// A row bound again to the image that it shows or is loading keeps that load.
		if (!imageUrl(item).equals(image.getTag())) {
			// imageUrl must not be null, since equals is called on it; the loader tags the view,
			// so the next bind matches.
			new ImageLoader(image, imageUrl(item)).execute();
		}
		return convertView;
	}
}
