/*
 * Simple record of a named amount with a long timestamp; SelectionState keeps a list of these.
 * Fields stay null, 0.0 and 0 until their setters run.
 */
package com.fenvevia.aeri.caranywhere.model;

public class PriceEntry {
	private String name;
	private double amount;
	private long timestamp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
