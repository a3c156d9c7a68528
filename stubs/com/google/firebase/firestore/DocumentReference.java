// Firestore stand-in: a document's path in the in-memory store; its writes complete at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Task<Void> set(Map<String, Object> data) {
        db.write(path, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    /**
     * A missing document is created here. In Firestore, update fails when the document does not
     * exist.
     */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = new HashMap<>(db.documents.getOrDefault(path, Collections.emptyMap()));
        data.put(field, value);
        db.write(path, data);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        db.write(path, null);
        return Tasks.forResult(null);
    }
}
