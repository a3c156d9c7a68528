// Firestore stand-in: a query's result as the changes from the one its listener heard before.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class QuerySnapshot {
    private final List<DocumentChange> changes = new ArrayList<>();

    /** Changes that, in order, turn before into after: removals, then additions and moves. */
    QuerySnapshot(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        List<String> was = before.stream().map(DocumentSnapshot::getId).collect(Collectors.toList());
        List<String> kept = after.stream().map(DocumentSnapshot::getId).collect(Collectors.toList());
        List<String> ids = new ArrayList<>(was);
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (!kept.contains(ids.get(i))) {
                ids.remove(i);
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, before.get(i), i, -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            QueryDocumentSnapshot document = after.get(i);
            int index = ids.indexOf(document.getId());
            if (index < 0) {
                ids.add(i, document.getId());
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, document, -1, i));
            } else if (index != i || !document.data.equals(before.get(was.indexOf(document.getId())).data)) {
                ids.add(i, ids.remove(index));
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document, index, i));
            }
        }
    }

    /**
     * The metadataChanges argument is ignored in this stub, so metadata-only changes never appear,
     * unlike Firestore, which lists them when given MetadataChanges.INCLUDE.
     */
    public List<DocumentChange> getDocumentChanges(MetadataChanges metadataChanges) {
        return changes;
    }
}
