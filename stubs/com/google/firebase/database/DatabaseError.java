// Replacement for firebase-database's DatabaseError, which is not served. The in-memory database
// has no access rules, so it never cancels a listener with one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
