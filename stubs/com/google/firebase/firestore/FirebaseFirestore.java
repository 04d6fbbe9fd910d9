// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore, not served here).
// The app only obtains the instance and hands it to StartupRepository; nothing reads or writes
// documents, so the stand-in holds no data.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }
}
