/* Stand-in for the AMap SDK class com.amap.api.maps.AMapException: a small working replacement written from this app's callers. */
package com.amap.api.maps;

/**
 * Thrown when an AMap object can't be set up (for example the navigator without a Context).
 */
public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
