package com.velreren.util;

/**
 * A web view request posted on the EventBus for the game's scripts.
 */
public class EventWeb {
	public String url;
	public String data;
	
	public void setInfo(String url, String data) {
		this.url = url;
		this.data = data;
	}
	
	@Override
	public String toString() {
		// For logs only. A null url or data prints as "null".
		return "EventWeb " + url + " " + data;
	}
}
