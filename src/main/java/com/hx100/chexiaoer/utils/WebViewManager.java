package com.hx100.chexiaoer.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers handed from the app to the JavaScript of its web pages, as JSON in the same envelope the
 * backend uses: {"error_code": code, "message": msg, "data": data}.
 */
public class WebViewManager {

    /** The JSON text of one answer; code "0" means success. */
    public static String getResCallBackJson(String code, String msg, Object data) {
        Map<String, Object> res = new LinkedHashMap<>();
        int errorCode;
        try {
            errorCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            errorCode = -1;
        }
        res.put("error_code", errorCode);
        res.put("message", msg);
        res.put("data", data);
        return new Gson().toJson(res);
    }

    /** The signed-in user and the last known place, as a web page asks for them. */
    public static class ClientInfo {
        private String islogin;
        private String username;
        private String token;
        private String avatar;
        private String phone;
        private String user_id;
        private String expires_time;
        private String lat;
        private String lng;
        private String cityname;

        public void setIslogin(String islogin) {
            this.islogin = islogin;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setExpires_time(String expires_time) {
            this.expires_time = expires_time;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }
    }
}
