// Firestore stand-in: a document's fields as they were read.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getPath().substring(reference.getPath().lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return reference;
    }

    /** A new bean; each field goes to its setter (user_name to setUser_name). */
    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && method.getParameterCount() == 1) {
                    // Only setters are filled, and values are passed on unconverted. Firestore's
                    // mapper also fills public fields and converts numeric types.
                    Object value = data.get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                    if (value != null) {
                        method.invoke(object, value);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize " + reference.getPath(), e);
        }
    }
}
