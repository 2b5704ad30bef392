package com.intellij.ide.remote;

import com.intellij.ide.cache.FeedbackEntry;
import com.intellij.ide.cache.FileCacheEntry;

/** One loaded licence entry of a project: its loader, feedback and cached file. */
public class RemoteEntry {
  private final ProjectLicenseLoader loader;
  private final long key;
  private final FeedbackEntry feedback;
  private final FileCacheEntry cacheEntry;

  public RemoteEntry(ProjectLicenseLoader loader, long key, FeedbackEntry feedback, FileCacheEntry cacheEntry) {
    this.loader = loader;
    this.key = key;
    this.feedback = feedback;
    this.cacheEntry = cacheEntry;
  }
}
