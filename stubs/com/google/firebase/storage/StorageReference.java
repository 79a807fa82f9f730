/*
 * Stand-in for Firebase Storage's StorageReference: a path to a file under FirebaseStorage's
 * folder (see there).
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
	
	private final FirebaseStorage storage;
	private final String path;
	
	StorageReference(FirebaseStorage storage, String path) {
		this.storage = storage;
		this.path = path;
	}
	
	public StorageReference child(String pathString) {
		return new StorageReference(storage, path + "/" + pathString);
	}
	
	/** Stores the file's bytes here; the task tells its listeners how that went. */
	public UploadTask putFile(Uri uri) {
		return new UploadTask(this, new File(uri.getPath()));
	}
	
	/** The stored object's URL, which names it; a failed task when nothing is stored here. */
	public Task<Uri> getDownloadUrl() {
		File file = file();
		if (!file.isFile()) {
			return Tasks.forException(new Exception("Object does not exist at location: " + path));
		}
		return Tasks.forResult(Uri.fromFile(file));
	}
	
	File file() {
		return new File(storage.root, path);
	}
}
