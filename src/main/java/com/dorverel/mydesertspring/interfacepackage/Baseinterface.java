/*
 * Setup hooks a screen implements: connection check, view lookup, click wiring.
 */
package com.dorverel.mydesertspring.interfacepackage;

public interface Baseinterface {

	public void connectionCheck();
	public void initUI();
	public void clickFunction();
}
