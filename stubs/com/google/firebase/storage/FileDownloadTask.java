/*
 * Stand-in for Firebase Storage's FileDownloadTask, of which the screens name only the snapshot
 * type (see FirebaseStorage); nothing here downloads.
 */
package com.google.firebase.storage;

public class FileDownloadTask {
	
	public static class TaskSnapshot {
		
		private final long bytesTransferred;
		private final long totalByteCount;
		
		TaskSnapshot(long bytesTransferred, long totalByteCount) {
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
		}
		
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		
		public long getTotalByteCount() {
			return totalByteCount;
		}
	}
}
