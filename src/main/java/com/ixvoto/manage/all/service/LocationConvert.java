/*
 * Turns a GCJ-02 point back into WGS-84. It computes the GCJ offset at the given point and
 * subtracts it. Points outside a rough box around China come back as an unchanged copy.
 */
package com.ixvoto.manage.all.service;

/**
 * Coordinate conversion between GCJ-02 (AMap) and WGS-84.
 */
public class LocationConvert {

    // Krasovsky 1940 ellipsoid
    private static final double A = 6378245.0;
    /**
     * First eccentricity squared of that ellipsoid, used with A to get the local radii of
     * curvature.
     */
    private static final double EE = 0.00669342162296594323;

    public static class GeoPoint {
        public double lat;
        public double lng;

        public GeoPoint(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * The usual one-step approximation (error about 1-2 m). Points outside China are not offset.
     */
    public static GeoPoint gcj02ToWgs84(GeoPoint p) {
        // Rough box around China; for example, lng 150 lies past 137.8347, so the point returns
        // unchanged as a new object.
        if (p.lng < 72.004 || p.lng > 137.8347 || p.lat < 0.8293 || p.lat > 55.8271) {
            return new GeoPoint(p.lat, p.lng);
        }
        // Both offsets are polynomials in degrees, measured relative to 105°E, 35°N.
        double x = p.lng - 105.0, y = p.lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = p.lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // The meridian radius A(1-EE)/magic^1.5 turns the metre-scale offset into degrees of
        // latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // The parallel radius A/sqrt(magic)·cos(lat) does the same for longitude.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // The offset was evaluated at the GCJ point rather than the true one, so a single
        // subtraction only approximates the inverse.
        return new GeoPoint(p.lat - dLat, p.lng - dLng);
    }

    private static double wave(double x) {
        return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
    }
}
