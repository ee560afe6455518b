package com.hx100.chexiaoer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The host's answer to "is this a numeric address?" (libcore.net.InetAddressUtils, behind
 * android.net.InetAddresses), as a device gives it: only address literals are. Robolectric's own
 * answer resolves the name, so every host that resolves (e.g. "localhost") would count as an IP;
 * the Aliyun OSS client then takes the replacement's upload host for a bare IP endpoint.
 * Registered in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address.startsWith("[") && address.endsWith("]") && address.indexOf(':') != -1) {
            address = address.substring(1, address.length() - 1);
        }
        if (!address.matches("\\d{1,3}(\\.\\d{1,3}){3}") && address.indexOf(':') == -1) {
            return null;
        }
        try {
            // A literal is parsed, never looked up.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
