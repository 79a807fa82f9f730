/*
 * Stand-in for Firebase Storage (its client library is not served and its server can't be had
 * here): objects are files under one folder on this machine, <java.io.tmpdir>/firebase-storage,
 * at their storage paths.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
	
	private static final FirebaseStorage INSTANCE = new FirebaseStorage();
	
	final File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
	
	public static FirebaseStorage getInstance() {
		return INSTANCE;
	}
	
	public StorageReference getReference(String location) {
		return new StorageReference(this, location);
	}
}
