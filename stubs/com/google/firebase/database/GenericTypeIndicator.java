/*
 * Stand-in for Firebase Realtime Database's GenericTypeIndicator: subclassed to name the type
 * that DataSnapshot.getValue gives (see FirebaseDatabase).
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
