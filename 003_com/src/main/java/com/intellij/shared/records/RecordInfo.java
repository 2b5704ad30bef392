package com.intellij.shared.records;

/** A record describing a cache entry (FileCacheEntry.newRecord). */
public interface RecordInfo {
}
