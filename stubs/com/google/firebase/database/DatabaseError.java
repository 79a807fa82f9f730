/*
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database (see
 * FirebaseDatabase) never cancels a listener, so nothing raises one.
 */
package com.google.firebase.database;

public class DatabaseError {
	
	private final String message;
	
	DatabaseError(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
}
