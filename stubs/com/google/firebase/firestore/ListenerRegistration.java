// Stand-in for Firestore (SDK not served): removes a query listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
