/*
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: one user is always
 * signed in, so that getCurrentUser().getUid() runs.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
	
	private static final FirebaseAuth INSTANCE = new FirebaseAuth();
	
	private final FirebaseUser currentUser = new FirebaseUser("stand-in-user");
	
	public static FirebaseAuth getInstance() {
		return INSTANCE;
	}
	
	public FirebaseUser getCurrentUser() {
		return currentUser;
	}
}
