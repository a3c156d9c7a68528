// Firebase Storage stand-in: a bucket in a folder, the system property firebase.storage.dir or the temp dir.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", System.getProperty("java.io.tmpdir"))));
    }
}
