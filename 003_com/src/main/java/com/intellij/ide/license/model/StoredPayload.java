/*
 * Holds a stored payload's store handle, creation and modification dates, version, name, path and
 * a second path. All of these are fixed at construction, and there are no accessors. The version
 * is a long, and the dates are the same objects the caller passed in.
 */
package com.intellij.ide.license.model;

import com.intellij.ide.license.Handle;

import java.util.Date;

/** A payload kept in a file: its store, dates, version, name and paths. */
public class StoredPayload implements Payload {
  private final Handle store;
  private final Date created;
  private final long version;
  private final Date modified;
  private final String name;
  private final String path;
  private final String originalPath;

  public StoredPayload(Handle store, Date created, long version, Date modified, String name, String path,
                       String originalPath) {
    this.store = store;
    this.created = created;
    this.version = version;
    this.modified = modified;
    this.name = name;
    this.path = path;
    this.originalPath = originalPath;
  }
}
