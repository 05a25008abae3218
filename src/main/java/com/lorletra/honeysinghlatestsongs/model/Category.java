/*
 * Holds one category as plain strings, with no parsing or checks. ID, PackageId and SortOrder have
 * setters only, so just name, keyword, image, playlist code, the playlist flag and the active flag
 * can be read back.
 */
package com.lorletra.honeysinghlatestsongs.model;

/**
 * One category of the category service's answer; all values are kept as the XML text.
 */
public class Category {
	private String ID;
	private String Name;
	private String Keyword;
	private String PackageId;
	private String Image;
	private String PlayListCode;
	/**
	 * The playlist flag stays text; a category tap passes it on as an extra, such as "false" in
	 * the tests.
	 */
	private String IsPlayList;
	private String SortOrder;
	private String IsActive;

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	public void setPackageId(String packageId) {
		PackageId = packageId;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getPlayListCode() {
		return PlayListCode;
	}

	public void setPlayListCode(String playListCode) {
		PlayListCode = playListCode;
	}

	public String getIsPlayList() {
		return IsPlayList;
	}

	public void setIsPlayList(String isPlayList) {
		IsPlayList = isPlayList;
	}

	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}
}
