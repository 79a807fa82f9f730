/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one child taken when the
 * event was raised (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DataSnapshot {
	
	private final String key;
	private final Object value;
	
	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	/** A record comes as a HashMap of its keys. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) value;
	}
}
