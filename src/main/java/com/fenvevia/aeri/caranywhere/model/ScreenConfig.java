/*
 * Per-vehicle record of four strings and five ints, filled by fill from list children in a login
 * reply. offsetY decides the server for later calls: serviceUrl uses the main server when the
 * selected car's offsetY is 1, and the backup server for any other value, including the default 0.
 */
package com.fenvevia.aeri.caranywhere.model;

/**
 * 一辆车的信息：车牌(title)、VIN(label)、钥匙(url)、车型(path)，开通状态 offsetX，主机 offsetY
 */
public class ScreenConfig {
	private String title;
	private String label;
	private String url;
	private String path;
	/**
	 * offsetX and offsetY are plain ints parsed from text, so they hold whatever number the server
	 * sends.
	 */
	private int offsetX;
	private int offsetY;
	private int sortOrder;
	private int flags;
	private int limit;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
