package com.dorverel.mydesertspring.Utility;

/**
 * One water log entry: the time it was stored and its quantity.
 */
public class Waterlist {
	String date, quantity;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
