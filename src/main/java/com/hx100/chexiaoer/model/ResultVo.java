package com.hx100.chexiaoer.model;

/**
 * The server's reply envelope: error_code 0 is success, message is the text to show, data the
 * payload (an object, a list, a ListVo page, a String ...).
 */
public class ResultVo<T> extends BaseVo {

    public T data;
    public String message;
    public int error_code;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSucceed() {
        return error_code == 0;
    }
}
