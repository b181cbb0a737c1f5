/*
 * Holds a result fixed at construction and offers no setters, unlike the SDK's BDLocation, whose
 * fields can be set.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one location result, its type and its city.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final double latitude;
    private final double longitude;
    private final String locTypeDescription;

    BDLocation(int locType, String city, double latitude, double longitude, String locTypeDescription) {
        this.locType = locType;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locTypeDescription = locTypeDescription;
    }

    public int getLocType() {
        return locType;
    }

    /** null when the location has no city. */
    public String getCity() {
        return city;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", city=" + city + ", latitude=" + latitude
                + ", longitude=" + longitude + ", description=" + locTypeDescription + "}";
    }
}
