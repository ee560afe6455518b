/*
 * Contract for presenters to attach, detach and check an attached view.
 */
package com.hx100.chexiaoer.mvp.p;

public interface IPresent<V> {

	void attachV(V v);
	
	void detachV();
	
	boolean isViewAttached();
}
