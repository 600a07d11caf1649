/*
 * Reply bean for getAppRecommend. fill builds items from child elements named after a model class
 * such as DeviceInfo, takes title as text and parses pageIndex as an int.
 */
package com.fenvevia.aeri.caranywhere.model;

import java.util.List;

public class PageGroup {
	private int pageIndex;
	private String title;
	private List<DeviceInfo> items;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<DeviceInfo> getItems() {
		return items;
	}

	public void setItems(List<DeviceInfo> items) {
		this.items = items;
	}
}
