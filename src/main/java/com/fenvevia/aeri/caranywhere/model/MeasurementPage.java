/*
 * Holds a page of measurement data: current and previous MeasurementStats, two sample lists, and
 * loaded and visible flags, each with a getter and setter. visible starts true while loaded starts
 * false, so a new page counts as shown but not yet loaded. The lists start null rather than empty,
 * so callers must check them before iterating.
 */
package com.fenvevia.aeri.caranywhere.model;

import java.util.List;

public class MeasurementPage {
	private boolean loaded;
	private int pageIndex;
	private MeasurementStats stats;
	private MeasurementStats previousStats;
	/**
	 * Both lists are kept as the caller's own list objects, so later changes to those lists show
	 * through the getters.
	 */
	private List<MeasurementStats> samples;
	private List<MeasurementStats> archivedSamples;
	private boolean visible = true;

	public boolean getLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public MeasurementStats getStats() {
		return stats;
	}

	public void setStats(MeasurementStats stats) {
		this.stats = stats;
	}

	public MeasurementStats getPreviousStats() {
		return previousStats;
	}

	public void setPreviousStats(MeasurementStats previousStats) {
		this.previousStats = previousStats;
	}

	public List<MeasurementStats> getSamples() {
		return samples;
	}

	public void setSamples(List<MeasurementStats> samples) {
		this.samples = samples;
	}

	public List<MeasurementStats> getArchivedSamples() {
		return archivedSamples;
	}

	public void setArchivedSamples(List<MeasurementStats> archivedSamples) {
		this.archivedSamples = archivedSamples;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
