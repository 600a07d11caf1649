/*
 * Holds one track point as four doubles. The getters return the fields under other names:
 * getLatitude returns y, getLongitude returns x, getDistance returns l, and getDescription returns
 * the time t.
 */
package com.fenvevia.aeri.caranywhere.energy;

/**
 * 轨迹点：x 经度，y 纬度，t 时间(秒)，l 距离(公里)
 */
public class TrackPoint {
	private double x;
	private double y;
	private double t;
	private double l;

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setT(double t) {
		this.t = t;
	}

	public void setL(double l) {
		this.l = l;
	}

	public double getLatitude() {
		return y;
	}

	public double getLongitude() {
		return x;
	}

	public double getDistance() {
		return l;
	}

	public double getDescription() {
		return t;
	}
}
