/*
 * Process-wide static slots for one fix, giving its coordinates in both systems along with its
 * address parts, provider and type. Until the first write, the numbers read 0 and the strings read
 * null.
 */
package com.ixvoto.manage.all.service;

/**
 * The user's current location, as LocationService last wrote it.
 */
public class Global {

    public static double curGcj02Lat;
    public static double curGcj02Lng;
    public static double curWgs84Lat;
    public static double curWgs84Lng;
    public static String curAdCode;
    public static String curAddress;
    public static String curCity;
    public static String curCityCode;
    public static String curCountry;
    public static String curDistrict;
    public static String curProvince;
    public static String curStreet;
    public static String curProvider;
    public static int curLocationType;
}
