/*
 * Ties the XBasePresent base to WelcomeActivity without adding any behaviour.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.chexiaoer.ui.activity.WelcomeActivity;

public class Pwelcome extends XBasePresent<WelcomeActivity> {
}
