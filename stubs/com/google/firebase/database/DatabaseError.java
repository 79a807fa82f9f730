/*
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database (see
 * FirebaseDatabase) never cancels a listener, so nothing raises one.
 */
package com.google.firebase.database;

public class DatabaseError {
	
	private final int code;
	private final String message;
	
	DatabaseError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
