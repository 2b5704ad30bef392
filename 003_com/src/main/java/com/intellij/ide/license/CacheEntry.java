/*
 * Declares what a cached entry offers: a validity check, building a record or a browsable entry, a
 * filter, and reading its payload, version, store and last-modified date. Most of these take a
 * long key. Any change to a signature, including the order of newEntry's nine arguments, must be
 * matched in every implementation.
 */
package com.intellij.ide.license;

import com.intellij.ide.license.model.Payload;
import com.intellij.ide.remote.BrowsableEntry;
import com.intellij.shared.records.RecordInfo;

import java.util.Date;

/** A cached licence/key file entry, as FileCacheEntry implements it. */
public interface CacheEntry {
  boolean isValid(long key);

  RecordInfo newRecord(String description, long key);

  BrowsableEntry newEntry(String rootName, long id, long version, String branch, String author, int commitCount,
                          String description, String filterText, String hostname);

  Filter createFilter();

  Payload getPayload(long key);

  int getVersion(long key);

  Handle getStore(long key);

  Date getLastModified(long key);
}
