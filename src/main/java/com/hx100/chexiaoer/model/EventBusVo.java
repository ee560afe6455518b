/*
 * Implements the base library's IBus.IEvent as a serializable payload of an integer tag, a message
 * and any Serializable data. Four constructors set tag only, message only, both or neither. No
 * constructor takes data, so it must be assigned directly.
 */
package com.hx100.chexiaoer.model;

import com.hx100.baselib.event.IBus;

import java.io.Serializable;

public class EventBusVo extends BaseVo implements IBus.IEvent {
    public int tag;
    public String msg;
    public Serializable data;

    public EventBusVo() {
    }

    public EventBusVo(int tag) {
        this.tag = tag;
    }

    public EventBusVo(String msg) {
        this.msg = msg;
    }

    public EventBusVo(int tag, String msg) {
        this.tag = tag;
        this.msg = msg;
    }

    /**
     * An unset tag reads as 0, so a tag of 0 cannot tell an untagged event from one tagged 0.
     */
    @Override
    public int getTag() {
        return tag;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
