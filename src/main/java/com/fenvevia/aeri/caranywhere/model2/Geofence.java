package com.fenvevia.aeri.caranywhere.model2;

/**
 * Plain value holder with no validation; every setter stores its argument as given. name and
 * address start null.
 */
public class Geofence {
    private String name;
    private String address;
    /**
     * -10000 is the unset value for every numeric field. As a latitude or longitude it lies
     * outside the valid ±90 and ±180 ranges, so it cannot be read as a real position.
     */
    private int minLevel = -10000;
    private int maxLevel = -10000;
    private int defaultLevel = -10000;
    /**
     * The double fields use -10000.0, so any check for an unset coordinate must compare against
     * this value, not 0.
     */
    private double latitude = -10000.0;
    private double longitude = -10000.0;
    private double altitude = -10000.0;
    private int priority = -10000;

    /**
     * Get the name.
     * @return  The name.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Set the latitude.
     * @param   latitude The latitude.
     */
    public void setLatitude(double latitude) {
        // No range check: a latitude outside -90 to 90 is stored unchanged.
        this.latitude = latitude;
    }

    /**
     * Set the minimum level.
     * @param   minLevel The minimum level.
     */
    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    /**
     * Set the name.
     * @param   name    The name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the address.
     * @return  The address.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Set the longitude.
     * @param   longitude  The longitude.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Set the maximum level.
     * @param   maxLevel The maximum level.
     */
    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    /**
     * Set the address.
     * @param   address The address.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Get the minimum level.
     * @return  The minimum level.
     */
    public int getMinLevel() {
        return minLevel;
    }

    /**
     * Set the altitude.
     * @param   altitude The altitude.
     */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Set the default level.
     * @param   defaultLevel  The default level.
     */
    public void setDefaultLevel(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    /**
     * Get the maximum level.
     * @return  The maximum level.
     */
    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Set the priority.
     * @param   priority The priority.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Get the default level.
     * @return  The default level.
     */
    public int getDefaultLevel() {
        return defaultLevel;
    }

    /**
     * Get the latitude.
     * @return  The latitude.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Get the longitude.
     * @return  The longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Get the altitude.
     * @return  The altitude.
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * Get the priority.
     * @return  The priority.
     */
    public int getPriority() {
        return priority;
    }
}
