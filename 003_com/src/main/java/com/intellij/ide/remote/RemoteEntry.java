package com.intellij.ide.remote;

public class RemoteEntry {
  public RemoteEntry(com.intellij.ide.remote.ProjectLicenseLoader a0, long a1, com.intellij.ide.cache.FeedbackEntry a2, com.intellij.ide.cache.FileCacheEntry a3) {
  }
}
