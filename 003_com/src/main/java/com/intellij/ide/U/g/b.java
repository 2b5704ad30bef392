package com.intellij.ide.U.g;

/**
 * A licensed session of a product licensed through one of its plug-ins (obfuscated name). Its licence work isn't in the files:
 * the plainest body, nothing is checked here and nothing is granted.
 */
public class b extends B {
  public b(com.intellij.ide.U.H a0, String a1, String a2, java.util.List<com.intellij.ide.U.d.o> a3, String a4,
           java.util.concurrent.CompletableFuture<com.intellij.openapi.project.Project> a5,
           java.util.function.BiConsumer<com.intellij.openapi.project.Project, Boolean> a6,
           java.util.function.BiConsumer<com.intellij.openapi.project.Project, com.intellij.ui.LicensingFacade> a7, long a8,
           java.io.File a9) {
  }
}
