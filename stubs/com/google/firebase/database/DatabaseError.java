// Stand-in for the Firebase Realtime Database, whose server can't be reached here; see FirebaseDatabase.
package com.google.firebase.database;

/**
 * Carries no message or code, unlike the real class.
 */
public class DatabaseError {
}
