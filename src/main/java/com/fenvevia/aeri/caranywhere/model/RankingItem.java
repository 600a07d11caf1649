/*
 * Mutable ranking row with visibility, score, caption, total, position and an untyped entries
 * list. A new row starts visible, with score -10000 until it is set.
 */
package com.fenvevia.aeri.caranywhere.model;

import java.util.List;

public class RankingItem {
	private boolean visible = true;
	private int score = -10000;
	private String caption;
	/**
	 * total has a setter but no getter, so this class lets it be written but not read.
	 */
	private int total;
	private int position;
	/**
	 * The raw List type means entries can hold any element type, and readers must cast each
	 * element.
	 */
	private List entries;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List getEntries() {
		return entries;
	}

	public void setEntries(List entries) {
		this.entries = entries;
	}
}
