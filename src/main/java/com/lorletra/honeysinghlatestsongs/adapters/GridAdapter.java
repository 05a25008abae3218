package com.lorletra.honeysinghlatestsongs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorletra.honeysinghlatestsongs.Global;
import com.lorletra.honeysinghlatestsongs.R;
import com.lorletra.honeysinghlatestsongs.model.Category;
import com.lorletra.honeysinghlatestsongs.utillities.ImageLoader;

import java.util.ArrayList;

/**
 * Grid cells over the activity's own category list: the name under the image.
 */
public class GridAdapter extends BaseAdapter {
	private ArrayList<Category> categoryList;
	private Context context;

	public GridAdapter(ArrayList<Category> categoryList, Context context) {
		this.categoryList = categoryList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_item, parent, false);
		}
		Category category = categoryList.get(position);
		((TextView) convertView.findViewById(R.id.categoryName))
				.setText(category.getName());
		ImageView image = (ImageView) convertView.findViewById(R.id.categoryImage);
		new ImageLoader(image, Global.ImageUrl + category.getImage()).execute();
		return convertView;
	}
}
