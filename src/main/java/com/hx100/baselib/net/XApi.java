package com.hx100.baselib.net;

/**
 * Holds the optional common {@link NetProvider} used by every request subscriber.
 */
public class XApi {
    private static NetProvider commonProvider;

    public static void registerProvider(NetProvider provider) {
        commonProvider = provider;
    }

    /** The registered provider, or null when none is registered. */
    public static NetProvider getCommonProvider() {
        return commonProvider;
    }
}
