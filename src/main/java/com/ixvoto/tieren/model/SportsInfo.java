/*
 * Holds a trail id and name plus sumMils and no, all as strings.
 */
package com.ixvoto.tieren.model;

public class SportsInfo {
    public String trail_id;
    public String sumMils;
    public String no;
    public String trail_name;
}
