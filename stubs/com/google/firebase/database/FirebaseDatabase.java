/*
 * Stand-in for Firebase Realtime Database (its client library is not served and its server can't
 * be had here): a tree of records kept in memory for the app's process. Child listeners are told
 * on the main thread, after the caller's own code has returned, as Firebase does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
	
	private final TreeMap<String, Object> root = new TreeMap<>();
	private final List<Map.Entry<String, ChildEventListener>> listeners = new ArrayList<>();
	private long lastKeyTime;
	
	public static FirebaseDatabase getInstance() {
		return INSTANCE;
	}
	
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
	
	/** Microseconds since the epoch in fixed-width hex: unique, and sorted as they were made. */
	synchronized String newPushKey() {
		lastKeyTime = Math.max(System.currentTimeMillis() * 1000, lastKeyTime + 1);
		return String.format("%016x", lastKeyTime);
	}
	
	@SuppressWarnings("unchecked")
	synchronized void update(String path, Map<String, Object> values) {
		TreeMap<String, Object> node = node(path);
		boolean existed = !node.isEmpty();
		node.putAll((Map<String, Object>) copy(values, true));
		int slash = path.lastIndexOf('/');
		String parent = slash < 0 ? "" : path.substring(0, slash);
		String key = path.substring(slash + 1);
		DataSnapshot snapshot = new DataSnapshot(key, copy(node, false));
		String previous = node(parent).lowerKey(key);
		for (Map.Entry<String, ChildEventListener> entry : listeners) {
			if (entry.getKey().equals(parent)) {
				ChildEventListener listener = entry.getValue();
				post(listener, () -> {
					if (existed) {
						listener.onChildChanged(snapshot, previous);
					} else {
						listener.onChildAdded(snapshot, previous);
					}
				});
			}
		}
	}
	
	synchronized void listen(String path, ChildEventListener listener) {
		listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
		String previous = null;
		for (Map.Entry<String, Object> child : node(path).entrySet()) {
			DataSnapshot snapshot = new DataSnapshot(child.getKey(), copy(child.getValue(), false));
			String before = previous;
			post(listener, () -> listener.onChildAdded(snapshot, before));
			previous = child.getKey();
		}
	}
	
	/** Stops telling the listener; events not yet told are dropped too. */
	synchronized void unlisten(ChildEventListener listener) {
		listeners.removeIf(entry -> entry.getValue() == listener);
	}
	
	private synchronized boolean listening(ChildEventListener listener) {
		return listeners.stream().anyMatch(entry -> entry.getValue() == listener);
	}
	
	/** The record at path, made (empty) where it is missing. */
	@SuppressWarnings("unchecked")
	private TreeMap<String, Object> node(String path) {
		TreeMap<String, Object> node = root;
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				Object child = node.get(part);
				if (!(child instanceof TreeMap)) {
					child = new TreeMap<String, Object>();
					node.put(part, child);
				}
				node = (TreeMap<String, Object>) child;
			}
		}
		return node;
	}
	
	/** A deep copy: records kept in the tree are TreeMaps, those handed out in snapshots HashMaps. */
	private static Object copy(Object value, boolean stored) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<String, Object> map = stored ? new TreeMap<>() : new HashMap<>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			map.put(entry.getKey().toString(), copy(entry.getValue(), stored));
		}
		return map;
	}
	
	/** Tells the listener on the main thread, unless it has been removed by then. */
	private void post(ChildEventListener listener, Runnable event) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listening(listener)) {
				event.run();
			}
		});
	}
}
