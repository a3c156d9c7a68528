// Firestore stand-in: the error a failed listener hears; this store has none.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
