// Stand-in for the app maker's com.commonlib library (not served by any registry): Config.
package com.commonlib.net.http;

/**
 * Base URLs of the app's server.
 */
public class Config {

    public static final String BASE_URL = "http://203.0.113.10:5004/";

    /** The server of the path/... calls (weather, zhijing). */
    public static final String MMP_IP_DOMAIN = BASE_URL;
}
