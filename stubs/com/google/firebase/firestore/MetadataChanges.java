// Firestore stand-in: whether metadata-only changes are heard; this store has none.
package com.google.firebase.firestore;

/**
 * Only EXCLUDE exists here; Firestore also has INCLUDE.
 */
public enum MetadataChanges { EXCLUDE }
