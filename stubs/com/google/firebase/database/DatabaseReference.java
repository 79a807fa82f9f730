/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of
 * FirebaseDatabase (see there).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference {
	
	private final FirebaseDatabase database;
	private final String path;
	
	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path.replaceAll("^/+|/+$", "");
	}
	
	public DatabaseReference child(String pathString) {
		return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
	}
	
	/** A new child whose key is unique and sorts after the keys made before it. */
	public DatabaseReference push() {
		return child(database.newPushKey());
	}
	
	public String getKey() {
		return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
	}
	
	/** Merges these keys into the record here, creating it; keys not in the map stay. */
	public Task<Void> updateChildren(Map<String, Object> update) {
		database.update(path, update);
		return Tasks.forResult(null);
	}
	
	/** The listener hears of each child already here, then of each one later added or changed. */
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.listen(path, listener);
		return listener;
	}
	
	public void removeEventListener(ChildEventListener listener) {
		database.unlisten(listener);
	}
}
