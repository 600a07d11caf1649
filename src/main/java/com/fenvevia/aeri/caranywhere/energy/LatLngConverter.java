package com.fenvevia.aeri.caranywhere.energy;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Converts between the AMap map and search point types, keeping latitude first and longitude
 * second. A null point throws NullPointerException.
 */
public class LatLngConverter {
    /**
     * Convert LatLonPoint to LatLng
     * @param   point   LatLonPoint to convert
     * @return  The converted LatLng
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Convert LatLng to LatLonPoint
     * @param   point   LatLng to convert
     * @return  The converted LatLonPoint
     */
    public static LatLonPoint toLatLonPoint(LatLng point) {
        return new LatLonPoint(point.latitude, point.longitude);
    }
}
