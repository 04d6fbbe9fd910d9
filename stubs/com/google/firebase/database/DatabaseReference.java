// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database, not served
// here): a path in the in-memory FirebaseDatabase; setValue stores the value there.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {
    private static final AtomicLong pushCount = new AtomicLong();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /** The last segment of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A child under a new key, unique and in time order. */
    public DatabaseReference push() {
        String key = Long.toString(System.currentTimeMillis(), 36) + "-" + pushCount.incrementAndGet();
        return child(key);
    }

    public Task<Void> setValue(Object value) {
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, value);
        }
        return Tasks.forResult(null);
    }
}
