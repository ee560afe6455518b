package com.hx100.chexiaoer.event;

/**
 * 允许接单Event
 */
public class CanOrderEvEnt {
}
