// Firestore stand-in: one collection of the in-memory store, ordered by one field.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private final FirebaseFirestore db;
    private final String collection;
    private final String field;
    private final Direction direction;

    Query(FirebaseFirestore db, String collection, String field, Direction direction) {
        this.db = db;
        this.collection = collection;
        this.field = field;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        // Replaces any earlier order, whereas in Firestore each orderBy adds a further sort key.
        return new Query(db, collection, field, direction);
    }

    /** The documents that hold the order field, in order. */
    private List<QueryDocumentSnapshot> get() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : db.documents.entrySet()) {
            if (document.getKey().startsWith(collection + "/") && document.getValue().get(field) != null) {
                result.add(new QueryDocumentSnapshot(new DocumentReference(db, document.getKey()), document.getValue()));
            }
        }
        Comparator<QueryDocumentSnapshot> order = Comparator.comparing(d -> (Comparable) d.data.get(field));
        result.sort(direction == Direction.DESCENDING ? order.reversed() : order);
        return result;
    }

    /** Tells the listener the result, then its changes after each write. */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        Runnable update = new Runnable() {
            List<QueryDocumentSnapshot> heard = new ArrayList<>();

            @Override
            public void run() {
                List<QueryDocumentSnapshot> now = get();
                QuerySnapshot snapshot = new QuerySnapshot(heard, now);
                heard = now;
                listener.onEvent(snapshot, null);
            }
        };
        db.listeners.add(update);
        // The first result arrives before this method returns. Firestore delivers it
        // asynchronously.
        update.run();
        return () -> db.listeners.remove(update);
    }
}
