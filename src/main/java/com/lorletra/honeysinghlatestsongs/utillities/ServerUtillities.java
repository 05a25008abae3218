package com.lorletra.honeysinghlatestsongs.utillities;

public class ServerUtillities {
	/**
	 * YouTube Data API v3 base; request names such as playlistItems and search are appended.
	 */
	public static String apiUrl = "https://www.googleapis.com/youtube/v3/";
	/**
	 * Sent as the key parameter of each API request.
	 */
	public static String apiKey = "YOUR_API_KEY";
}
