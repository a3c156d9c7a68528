// Firestore stand-in: removes a query listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
