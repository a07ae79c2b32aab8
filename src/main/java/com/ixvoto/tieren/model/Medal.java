/*
 * Plain holder for two public string fields, flag and wide.
 */
package com.ixvoto.tieren.model;

public class Medal {
    public String flag;
    public String wide;
}
