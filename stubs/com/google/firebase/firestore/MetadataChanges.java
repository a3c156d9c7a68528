// Stand-in for Firestore (SDK not served): whether metadata-only changes are heard; this store has none.
package com.google.firebase.firestore;

public enum MetadataChanges { EXCLUDE }
