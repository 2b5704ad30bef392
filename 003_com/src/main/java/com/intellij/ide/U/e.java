package com.intellij.ide.U;

import kotlinx.coroutines.CoroutineScope;

/** A deferred launch: {@link #a()} is the scope it belongs to, {@link #a_3()} starts it there. */
public interface e {
  CoroutineScope a();

  void a_3();
}
