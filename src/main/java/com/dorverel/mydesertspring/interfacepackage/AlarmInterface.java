/*
 * Callback contract signalling that an alarm was set or cancelled.
 */
package com.dorverel.mydesertspring.interfacepackage;

public interface AlarmInterface {
	public void notifyAlarmset();
	public void notifyAlarmcancel();
}
