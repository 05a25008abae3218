package com.lorletra.honeysinghlatestsongs.model;

import java.util.ArrayList;

/**
 * One page of videos; nextPageToken is null on the last page.
 */
public class VideoList {
	/**
	 * Starts empty; it is filled in place through getVideoList, having no setter.
	 */
	private ArrayList<Video> videoList = new ArrayList<Video>();
	private String nextPageToken;

	public ArrayList<Video> getVideoList() {
		return videoList;
	}

	public String getNextPageToken() {
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}
}
