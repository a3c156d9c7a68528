// Firestore stand-in: an in-memory document store.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** Document fields by path ("comunion/abc"). */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Runnable> listeners = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public Query collection(String path) {
        return new Query(this, path, null, null);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    /** Stores the fields at path (null deletes), then runs every query listener again. */
    void write(String path, Map<String, Object> fields) {
        if (fields == null) {
            documents.remove(path);
        } else {
            documents.put(path, fields);
        }
        // Listeners run at once on the writing thread. Firestore delivers snapshots later, on the
        // main thread by default.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
