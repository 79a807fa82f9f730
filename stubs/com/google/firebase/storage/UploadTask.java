/*
 * Stand-in for Firebase Storage's UploadTask: copies the file under FirebaseStorage's folder (see
 * there) once the caller has attached its listeners, and tells them on the main thread of the
 * progress in true byte counts, then of success, or of failure when the file can't be read.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the whole file on the main thread in a single posted step, so that thread waits on the
 * disk, while Firebase uploads in the background. A listener added after that step has run is
 * never called, whereas Firebase calls a listener added to a finished task at once.
 */
public class UploadTask {
	
	private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
	private final List<OnFailureListener> failureListeners = new ArrayList<>();
	private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
	
	UploadTask(StorageReference reference, File source) {
		new Handler(Looper.getMainLooper()).post(() -> upload(reference, source));
	}
	
	public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
		successListeners.add(listener);
		return this;
	}
	
	public UploadTask addOnFailureListener(OnFailureListener listener) {
		failureListeners.add(listener);
		return this;
	}
	
	public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
		progressListeners.add(listener);
		return this;
	}
	
	private void upload(StorageReference reference, File source) {
		File target = reference.file();
		target.getParentFile().mkdirs();
		long total = source.length();
		long sent = 0;
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[64 * 1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				sent += n;
				TaskSnapshot progress = new TaskSnapshot(reference, sent, total);
				for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
					listener.onProgress(progress);
				}
			}
		} catch (IOException e) {
			target.delete();
			for (OnFailureListener listener : failureListeners) {
				listener.onFailure(e);
			}
			return;
		}
		TaskSnapshot done = new TaskSnapshot(reference, sent, total);
		for (OnSuccessListener<? super TaskSnapshot> listener : successListeners) {
			listener.onSuccess(done);
		}
	}
	
	public static class TaskSnapshot {
		
		private final StorageReference storage;
		private final long bytesTransferred;
		private final long totalByteCount;
		
		TaskSnapshot(StorageReference storage, long bytesTransferred, long totalByteCount) {
			this.storage = storage;
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
		}
		
		public StorageReference getStorage() {
			return storage;
		}
		
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		
		public long getTotalByteCount() {
			return totalByteCount;
		}
	}
}
