package com.intellij.ide.remote;

import java.util.function.Supplier;

/** Supplies a loader's initial value (ProjectLicenseLoader hands in one that supplies null). */
public class ValueSupplier<T> {
  private final Supplier<T> supplier;

  public ValueSupplier(Supplier<T> supplier) {
    this.supplier = supplier;
  }

  public T get() {
    return supplier.get();
  }
}
