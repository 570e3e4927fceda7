package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage and its server: files under a local folder, the system property
 * firebase.storage.dir (by default firebase-storage in the temporary folder).
 */
public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath())));
    }
}
