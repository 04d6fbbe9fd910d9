// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served
// here): the called members only. Values written through DatabaseReference.setValue are kept
// in memory under their path, for the life of the process.
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> values = new ConcurrentHashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
