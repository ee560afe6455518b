/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.talratra.navi.library.data;

public class NavigationEvent {
}
