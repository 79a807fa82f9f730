/*
 * Stand-in for Firebase Storage's StorageReference: a path to a file under FirebaseStorage's
 * folder (see there).
 */
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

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
	
	/**
	 * The stored object's URL, which names it; a failed task when nothing is stored here. Like a
	 * request to the server, it is answered later, on the main thread.
	 */
	public Task<Uri> getDownloadUrl() {
		TaskCompletionSource<Uri> request = new TaskCompletionSource<>();
		new Handler(Looper.getMainLooper()).post(() -> {
			File file = file();
			if (file.isFile()) {
				request.setResult(Uri.fromFile(file));
			} else {
				request.setException(new Exception("Object does not exist at location: " + path));
			}
		});
		return request.getTask();
	}
	
	File file() {
		return new File(storage.root, path);
	}
}
