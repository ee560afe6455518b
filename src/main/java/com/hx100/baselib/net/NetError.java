package com.hx100.baselib.net;

/**
 * A failed request: either a business error from the server (its message and error code) or a
 * local failure wrapped with a negative type (-1000 bad data, -1001 no network, -1002 other).
 */
public class NetError extends Exception {
    private final int type;

    public NetError(Throwable cause, int type) {
        super(readableMessage(cause, type), cause);
        this.type = type;
    }

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    /** The server's error code, or the negative type of a local failure. */
    public int getType() {
        return type;
    }

    /** The cause's own message, or a short Chinese text by type when it has none. */
    private static String readableMessage(Throwable cause, int type) {
        if (cause != null && cause.getMessage() != null) {
            return cause.getMessage();
        }
        switch (type) {
            case -1000:
                return "数据解析异常";
            case -1001:
                return "网络连接失败";
            default:
                return "请求失败";
        }
    }
}
