package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseError: the in-memory tree never cancels a
 * read, so none is ever made.
 */
public class DatabaseError {
}
