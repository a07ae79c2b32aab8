/*
 * Holds mileage, speed and consume values for a trace, each as a string.
 */
package com.ixvoto.tieren.model;

public class TraceInfo {

    public String mileage;
    public String speed;
    public String consume;
}
