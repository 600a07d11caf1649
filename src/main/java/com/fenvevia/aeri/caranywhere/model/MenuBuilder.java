/*
 * Turns a char array of "title,type,subtitle" entries separated by | into StatusItem objects. They
 * are kept in a list that getItems returns directly.
 */
package com.fenvevia.aeri.caranywhere.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 由 "名称,取值,说明|..." 形式的定义生成状态项列表
 */
public class MenuBuilder {
	private Context context;
	private int selectedIndex;
	private List<StatusItem> items = new ArrayList<StatusItem>();

	public MenuBuilder(Context context) {
		this.context = context;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Earlier items are cleared first, so each call replaces the list. For example, "A,1,x|B,0,y"
	 * gives two items with types 1 and 0. An entry with fewer than three parts, or a non-numeric
	 * type, throws and leaves only the items parsed so far.
	 */
	public void buildItems(char[] definition) {
		items.clear();
		for (String entry : new String(definition).split("\\|")) {
			String[] parts = entry.split(",");
			StatusItem item = new StatusItem();
			item.title = parts[0];
			item.type = Integer.parseInt(parts[1]);
			item.subtitle = parts[2];
			items.add(item);
		}
	}

	public List<StatusItem> getItems() {
		return items;
	}
}
