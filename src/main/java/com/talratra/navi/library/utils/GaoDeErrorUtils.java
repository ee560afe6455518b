/*
 * Maps a route-planning error code to a fixed Chinese message, with one switch case per known
 * code.
 */
package com.talratra.navi.library.utils;

/**
 * 高德路径规划错误码说明: turns the error code of a failed route plan into a short text.
 */
public class GaoDeErrorUtils {

    public static String getErrorInfo(int errorCode) {
        switch (errorCode) {
            case 2:
                return "网络超时或网络失败";
            case 3:
                return "起点错误";
            case 4:
                return "协议解析错误";
            case 6:
                return "终点错误";
            case 10:
                return "起点附近没有找到道路";
            case 11:
                return "没有找到通向终点的道路";
            case 12:
                return "没有找到通向途经点的道路";
            case 13:
                return "key非法或过期";
            case 17:
                return "请求超出配额";
            case 18:
                return "请求参数非法";
            case 20:
                return "起点、终点或途经点距离太长";
            case 21:
                return "途经点错误";
            // Any code not listed still shows its number, so code 5 gives "未知错误(5)".
            default:
                return "未知错误(" + errorCode + ")";
        }
    }
}
