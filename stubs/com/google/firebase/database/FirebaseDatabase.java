// Replacement for firebase-database, which is not served: one in-memory database in this process.
package com.google.firebase.database;

public class FirebaseDatabase {
    /**
     * Needs no initialized FirebaseApp, unlike Firebase.
     */
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final DatabaseReference root = new DatabaseReference();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }
}
