package com.intellij.ide.U.g;

/**
 * A licensed session of a host's product (obfuscated name): its product descriptor, plug-ins, licence-server URL, default
 * project, the licence-check and licensing-facade callbacks and the config folder. Its licence work isn't in the files: the
 * plainest body, nothing is checked here and nothing is granted.
 */
public class K extends B {
  public K(com.intellij.ide.U.H a0, java.util.List<com.jetbrains.rd.platform.codeWithMe.a.Y> a1, String a2, String a3, String a4,
           java.util.List<com.intellij.ide.U.d.o> a5, String a6,
           java.util.concurrent.CompletableFuture<com.intellij.openapi.project.Project> a7, long a8,
           java.util.function.BiConsumer<com.intellij.openapi.project.Project, Boolean> a9,
           java.util.function.BiConsumer<com.intellij.openapi.project.Project, com.intellij.ui.LicensingFacade> a10, java.io.File a11) {
  }
}
