package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database: hears a path's value, then each change. */
public interface ValueEventListener {
    /**
     * Lacks onCancelled, which the real interface also declares.
     */
    void onDataChange(DataSnapshot snapshot);
}
