package com.fenvevia.aeri.caranywhere.model;

import java.util.List;

/**
 * Holds selection flags, a count and a list of PriceEntry. Only items has a getter, so the other
 * fields are write-only through this class, and selected is a boxed Boolean that may be null.
 */
public class SelectionState {
	private Boolean selected;
	private int count;
	private List<PriceEntry> items;
	private boolean enabled;

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<PriceEntry> getItems() {
		return items;
	}

	public void setItems(List<PriceEntry> items) {
		this.items = items;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
