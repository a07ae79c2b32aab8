// Stand-in for the app maker's com.commonlib library (not served by any registry): CustomException.
package com.commonlib.net.http;

/**
 * A request error that carries the raw answer body.
 */
public class CustomException extends RuntimeException {
    public String body;
}
