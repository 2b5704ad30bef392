/*
 * Keeps a cache entry's description, creator, creation and modification dates, and numeric id,
 * each set once in the constructor and never reassigned.
 */
package com.intellij.ide.license.model;

import com.intellij.shared.records.RecordInfo;

import java.util.Date;

/** A record of a cache entry: description, creator, dates and id. */
public class EntryRecord implements RecordInfo {
  private final String description;
  private final String creator;
  private final Date created;
  private final Date modified;
  private final long id;

  public EntryRecord(String description, String creator, Date created, Date modified, long id) {
    this.description = description;
    this.creator = creator;
    // The Date objects are stored as passed, not copied, so a caller that later mutates them
    // changes what this record holds.
    this.created = created;
    this.modified = modified;
    this.id = id;
  }
}
