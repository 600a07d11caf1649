/*
 * Stores one set of summary figures with a label, unit, note and a start and end time, plus
 * formatValue for display. Every numeric field starts at -10000, so a caller can compare against
 * it to tell a field that was never set from a real value. label, unit and note start null.
 */
package com.fenvevia.aeri.caranywhere.model;

public class MeasurementStats {
	/**
	 * The -10000 default is shared by the double, int and long fields, so a real reading of
	 * exactly -10000 looks the same as an unset one.
	 */
	private double maxValue = -10000;
	private double minValue = -10000;
	private double average = -10000;
	private double total = -10000;
	private double peak = -10000;
	private double floor = -10000;
	private int sampleCount = -10000;
	private int precision = -10000;
	private String label;
	private String unit;
	private String note;
	private long startTime = -10000;
	private long endTime = -10000;

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public double getAverage() {
		return average;
	}

	public void setAverage(double average) {
		this.average = average;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getPeak() {
		return peak;
	}

	public void setPeak(double peak) {
		this.peak = peak;
	}

	public double getFloor() {
		return floor;
	}

	public void setFloor(double floor) {
		this.floor = floor;
	}

	public int getSampleCount() {
		return sampleCount;
	}

	public void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * The format pattern is built from decimals: value 3.14159 with decimals 2 gives pattern
	 * "%.2f" and the text "3.14". The default locale decides the decimal separator. A negative
	 * decimals produces an invalid pattern, which makes String.format throw.
	 */
	public String formatValue(double value, int decimals) {
		return String.format("%." + decimals + "f", value);
	}
}
