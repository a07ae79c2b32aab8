// Stand-in for the app maker's com.commonlib library (not served by any registry): BaseResp.
package com.commonlib.net.http;

/**
 * Common answer: code "true" means business success, msg says why not.
 */
public class BaseResp {
    public String code;
    public String msg;
}
