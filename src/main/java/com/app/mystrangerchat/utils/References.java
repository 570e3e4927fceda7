package com.app.mystrangerchat.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class References {

    /**
     * The chat rooms' root: each room holds its messages under their chat ids.
     */
    public static DatabaseReference getDbRef() {
        // Each call gives a new reference to ROOMS. Messages live at ROOMS/room/chat.
        return FirebaseDatabase.getInstance().getReference("ROOMS");
    }

    /**
     * Where images and clips are stored, by the path that a message's data names.
     */
    public static StorageReference getStorageRef() {
        // The storage root; callers add a message's data path as a child.
        return FirebaseStorage.getInstance().getReference();
    }
}
