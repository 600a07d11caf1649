/*
 * Computes the great-circle distance in kilometres between two longitude/latitude points with the
 * haversine formula, on a sphere of radius 6378.137 km.
 */
package com.fenvevia.aeri.caranywhere;

/**
 * 计算地球上两点之间的球面距离
 */
public class GeoDistanceCalculator {
	
	/**
	 * 将角度转化为弧度
	 */
	private double toRadians(double degrees) {
		return degrees * Math.PI / 180d;
	}
	
	/**
	 * 计算地球上两点之间的距离，单位为千米
	 * 
	 * @param longitude_a
	 *            a点的经度，单位为°，东(E)为正值，西(W)为负值
	 * @param latitude_a
	 *            a点的纬度，单位为°，北(N)为正值，南(S)为负值
	 * @param longitude_b
	 *            b点的经度，单位为°，东(E)为正值，西(W)为负值
	 * @param latitude_b
	 *            b点的纬度，单位为°，北(N)为正值，南(S)为负值
	 */
	public double distanceKm(double longitude_a, double latitude_a, double longitude_b, double latitude_b) {
		double lat1 = toRadians(latitude_a);
		double lat2 = toRadians(latitude_b);
		double lon1 = toRadians(longitude_a);
		double lon2 = toRadians(longitude_b);
		// The signs of the deltas don't matter, since each is only used through a squared sine.
		double deltaLat = lat1 - lat2;
		double deltaLng = lon1 - lon2;
		
		double a = Math.pow(Math.sin(deltaLat / 2), 2) + (Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(deltaLng / 2), 2));
		// Clamping sqrt(a) to 1 keeps asin's argument in range when rounding pushes it just above
		// 1; for example, two equator points 1° of longitude apart give about 111.3 km.
		double distance = 2 * Math.asin(Math.min(1, Math.sqrt(a)));
		distance *= 6378.137;
		return distance;
	}
	
}
