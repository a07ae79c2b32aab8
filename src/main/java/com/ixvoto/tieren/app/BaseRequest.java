/*
 * Holds the fixed server endpoints: URL1 and URL2 join an HTTP host, port 5004 and the "tapi"
 * path, while PHP1 points at index.php on a third host and names no port.
 */
package com.ixvoto.tieren.app;

public final class BaseRequest {
    private static final String IP_ADDR1 = "203.0.113.10";
    private static final String IP_ADDR2 = "www.app-server.example";
    private static final String IP_ADDR3 = "api.app-server.example";
    private static final int PORT1 = 5004;
    private static final String PATH1 = "tapi";
    private static final String PATH2 = "index.php";
    public static final String URL1 = "http://" + IP_ADDR1 + ":" + PORT1 + "/" + PATH1;
    public static final String URL2 = "http://" + IP_ADDR2 + ":" + PORT1 + "/" + PATH1;
    public static final String PHP1 = "http://" + IP_ADDR3 + "/" + PATH2;
}
