/*
 * Requests one API page with a GET, parses its JSON into a VideoList and returns it alone in a
 * list. A non-200 status, or any failure such as a missing field, leaves the list empty and sets
 * Error instead of throwing. setParsingMethod must be called first, because the method decides
 * where each item's video id is read from.
 */
package com.lorletra.honeysinghlatestsongs.webservice;

import com.lorletra.honeysinghlatestsongs.model.Video;
import com.lorletra.honeysinghlatestsongs.model.VideoList;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the YouTube Data API v3 (playlistItems or search) as a single VideoList.
 */
public class YoutubeSearch {
	/**
	 * null after a good page; otherwise what went wrong.
	 */
	public String Error;
	private String parsingMethod;

	public void setParsingMethod(String parsingMethod) {
		this.parsingMethod = parsingMethod;
	}

	public ArrayList<VideoList> callWebService(String url) {
		ArrayList<VideoList> pages = new ArrayList<VideoList>();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Error = "Error: the video service answered " + status + " "
						+ connection.getResponseMessage();
				return pages;
			}
			JSONObject answer = new JSONObject(new String(connection
					.getInputStream().readAllBytes(), "UTF-8"));
			VideoList page = new VideoList();
			page.setNextPageToken(answer.optString("nextPageToken", null));
			JSONArray items = answer.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				JSONObject snippet = item.getJSONObject("snippet");
				Video video = new Video();
				// For "playlist" the id is read from snippet.resourceId.videoId, where
				// playlistItems answers nest it; any other method reads id.videoId, the form that
				// search answers use.
				video.setVideoId(parsingMethod.equals("playlist") ? snippet
						.getJSONObject("resourceId").getString("videoId") : item
						.getJSONObject("id").getString("videoId"));
				video.setTitle(snippet.getString("title"));
				// Only the high thumbnail is read; an item without it fails the whole page.
				video.setThumbnail(snippet.getJSONObject("thumbnails")
						.getJSONObject("high").getString("url"));
				page.getVideoList().add(video);
			}
			pages.add(page);
		} catch (Exception e) {
			Error = "Error: " + e;
		}
		return pages;
	}
}
