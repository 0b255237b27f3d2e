// Stand-in for the Firebase Realtime Database, whose server can't be reached here; see FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String path) {
        // Joins the paths without checking them, unlike the real child.
        return new DatabaseReference(this.path + "/" + path);
    }
}
