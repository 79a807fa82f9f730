/*
 * Stand-in for Firebase Auth's AuthResult, which the screens name only as a listener's type.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
