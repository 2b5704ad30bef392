/*
 * Tests GoLanguageRuntimeIntrospector against a fake target that answers each script from a fixed
 * map and records every script it ran. The tests check which commands are issued, how their output
 * is parsed into GoLanguageRuntimeConfiguration, and that the configuration survives saving state
 * and duplication.
 */
package com.selradex.execution.target

import com.intellij.execution.process.ProcessOutput
import com.intellij.execution.target.LanguageRuntimeType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class GoLanguageRuntimeIntrospectorTest {
  private class Target(private val outputs: Map<List<String>, String>) : LanguageRuntimeType.Introspectable {
    val scripts = ArrayList<List<String>>()
    /**
     * Only scripts in the map get output. Any other script completes with a null output rather
     * than failing.
     */
    override fun promiseExecuteScript(script: List<String>): CompletableFuture<ProcessOutput?> {
      scripts.add(script)
      return CompletableFuture.completedFuture(outputs[script]?.let { ProcessOutput(it) })
    }
  }

  @Test
  fun `introspection finds go, GOPATH, version and musl from script output`() {
    val target = Target(mapOf(
      listOf("/usr/bin/which", "go") to "\n/usr/local/go/bin/go\n",
      listOf("/usr/local/go/bin/go", "env", "GOPATH") to "/root/go\n",
      listOf("/usr/local/go/bin/go", "version") to "go version go1.21.0 linux/amd64\n",
      listOf("cat", "/etc/os-release") to "NAME=\"Alpine Linux\"\nID=alpine\n"))
    val config = GoLanguageRuntimeIntrospector(GoLanguageRuntimeConfiguration()).introspect(target).get(5, TimeUnit.SECONDS)
    assertEquals("/usr/local/go/bin/go", config.goBinaryPath)
    assertEquals("/root/go", config.goPath)
    assertEquals("go1.21.0 linux/amd64", config.goVersion)
    // isMusl is set from the os-release text that cat returns.
    assertTrue(config.isMusl)
  }

  @Test
  fun `a set binary path is kept and skips the go lookup and the musl check`() {
    val target = Target(mapOf(listOf("/opt/go/bin/go", "version") to "go version go1.22.0 linux/arm64"))
    val given = GoLanguageRuntimeConfiguration().apply { goBinaryPath = "/opt/go/bin/go"; goPath = "/work" }
    val config = GoLanguageRuntimeIntrospector(given).introspect(target).get(5, TimeUnit.SECONDS)
    // Only the version script runs. A given binary path skips the which lookup, the GOPATH query
    // and the os-release read.
    assertEquals(listOf(listOf("/opt/go/bin/go", "version")), target.scripts)
    assertEquals("/work", config.goPath)
    assertEquals("go1.22.0 linux/arm64", config.goVersion)
    assertFalse(config.isMusl)
  }

  @Test
  fun `state keeps the binary path under goRoot and round-trips`() {
    val config = GoLanguageRuntimeConfiguration().apply { goBinaryPath = "/b/go"; goPath = "/p"; goVersion = "go1.20"; isMusl = true }
    val state = config.getState()
    assertEquals("/b/go", state.goRoot)
    // duplicateConfig must carry all four fields over.
    val copy = GoLanguageRuntimeType().duplicateConfig(config)
    assertEquals(listOf("/b/go", "/p", "go1.20", true), listOf(copy.goBinaryPath, copy.goPath, copy.goVersion, copy.isMusl))
  }
}
