/*
 * Stand-in for Firebase Storage's FileDownloadTask, of which the screens name only the snapshot
 * type (see FirebaseStorage); nothing here downloads.
 */
package com.google.firebase.storage;

public class FileDownloadTask {
	
	public static class TaskSnapshot {
	}
}
