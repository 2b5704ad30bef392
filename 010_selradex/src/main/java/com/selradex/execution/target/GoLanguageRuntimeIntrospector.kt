/*
 * Fills in missing Go runtime settings by running commands on the target and writing the results
 * into the given configuration. The binary path is found first. The GOPATH and version lookups
 * chain on that path, while the musl check runs alongside them. The returned future completes with
 * the same configuration object once all lookups have finished.
 */
package com.selradex.execution.target

import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.text.nullize
import java.util.concurrent.CompletableFuture

class GoLanguageRuntimeIntrospector(val config: GoLanguageRuntimeConfiguration) :
  LanguageRuntimeType.Introspector<GoLanguageRuntimeConfiguration> {
  override fun introspect(subject: LanguageRuntimeType.Introspectable): CompletableFuture<GoLanguageRuntimeConfiguration> {
    val goBinary: String? = config.goBinaryPath
    val goPath: String? = config.goPath
    // When no binary is configured, the first non-empty line printed by which is trimmed and
    // saved. If nothing is left after trimming, the result is null, so the later steps skip their
    // commands.
    val goBinaryPathPromise: CompletableFuture<String?> =
      if (goBinary.isNullOrBlank()) {
        promiseOneLineScript(subject, listOf("/usr/bin/which", "go"))
          .thenApply { output ->
            if (output != null) {
              val path = output.trim().nullize()
              if (path != null) {
                config.goBinaryPath = path
                return@thenApply path
              }
            }
            return@thenApply null
          }
      }
      else {
        CompletableFuture.completedFuture(goBinary)
      }
    
    val goPathPromise: CompletableFuture<String?> =
      if (goPath.isNullOrBlank()) {
        goBinaryPathPromise.thenCompose { binary ->
          if (binary != null) {
            promiseOneLineScript(subject, listOf(binary, "env", "GOPATH"))
              .thenApply { output ->
                if (output != null) {
                  val outputTrimmed = output.trim().nullize()
                  if (outputTrimmed != null) {
                    config.goPath = outputTrimmed
                    return@thenApply outputTrimmed
                  }
                }
                return@thenApply null
              }
          }
          else {
            // With no binary, GOPATH completes as an empty string, and the configuration keeps its
            // blank value.
            CompletableFuture.completedFuture("")
          }
        }
      }
      else {
        CompletableFuture.completedFuture(goPath)
      }
    
    // The version is queried whenever a binary is known, even if one was already configured. For
    // output such as "go version go1.21.0 linux/amd64", the saved value is "go1.21.0 linux/amd64".
    val goVersionPromise: CompletableFuture<String?> =
      goBinaryPathPromise.thenCompose { binary ->
        if (binary != null) {
          promiseOneLineScript(subject, listOf(binary, "version"))
            .thenApply { output ->
              if (output != null) {
                val version = output.removePrefix("go version").trim().nullize()
                if (version != null) {
                  config.goVersion = version
                  return@thenApply version
                }
              }
              return@thenApply null
            }
        }
        else {
          CompletableFuture.completedFuture("")
        }
      }

    // Checked only when no binary was configured. An os-release that mentions Alpine sets isMusl;
    // any other output leaves the flag as it was.
    val muslPromise: CompletableFuture<*> =
      if (goBinary.isNullOrBlank()) {
        promiseOneLineScript(subject, listOf("cat", "/etc/os-release"))
          .thenApply { output ->
            if (output?.contains("Alpine") == true) {
              config.isMusl = true
            }
          }
      }
      else {
        CompletableFuture.completedFuture(config.isMusl)
      }

    return CompletableFuture.allOf(goPathPromise, goVersionPromise, muslPromise).thenApply { config }
  }

  companion object {
    private fun promiseOneLineScript(subject: LanguageRuntimeType.Introspectable, script: List<String>): CompletableFuture<String?> {
      // Yields the first non-empty stdout line, or null when the script gives no result or prints
      // nothing.
      return subject.promiseExecuteScript(script)
        .thenApply { it?.let { output -> StringUtil.splitByLines(output.stdout, true).firstOrNull() } }
    }
  }
}
