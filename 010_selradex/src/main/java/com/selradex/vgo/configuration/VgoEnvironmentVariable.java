package com.selradex.vgo.configuration;

/** Go environment variables the plug-in reads by name. */
public enum VgoEnvironmentVariable {
  GOPROXY, GOPRIVATE, GOFLAGS, GOTOOLCHAIN, GOEXPERIMENT, GOENV;

  public String getName() { return name(); }
}
