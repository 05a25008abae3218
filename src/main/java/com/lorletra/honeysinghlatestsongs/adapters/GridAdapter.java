/*
 * Binds each Category to a grid_item cell through TextImageAdapter: the cell's text is the
 * category name, and its image is fetched from Global.ImageUrl joined with the category's Image
 * value.
 */
package com.lorletra.honeysinghlatestsongs.adapters;

import android.content.Context;

import com.lorletra.honeysinghlatestsongs.Global;
import com.lorletra.honeysinghlatestsongs.R;
import com.lorletra.honeysinghlatestsongs.model.Category;

import java.util.ArrayList;

/**
 * Grid cells: each category's image above its name.
 */
public class GridAdapter extends TextImageAdapter<Category> {

	public GridAdapter(ArrayList<Category> categoryList, Context context) {
		super(categoryList, context, R.layout.grid_item);
	}

	@Override
	String text(Category category) {
		return category.getName();
	}

	@Override
	String imageUrl(Category category) {
		return Global.ImageUrl + category.getImage();
	}
}
