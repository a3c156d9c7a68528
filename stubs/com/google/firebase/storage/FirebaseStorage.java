// Stand-in for Firebase Storage (SDK not served): a bucket kept in a folder on this machine: the system property firebase.storage.dir, else the temp dir.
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
