package com.velreren.util;

/**
 * An app event posted on the EventBus for the game's scripts, such as "app.authorizeFinished".
 */
public class EventItem {
	public String name;
	public int code;
	public String description;
	
	public void setInfo(String name, int code, String description) {
		this.name = name;
		this.code = code;
		this.description = description;
	}
	
	@Override
	public String toString() {
		// For logs only. Null fields print as "null".
		return "EventItem " + name + " " + code + " " + description;
	}
}
