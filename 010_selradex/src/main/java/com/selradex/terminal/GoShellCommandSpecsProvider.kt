/*
 * Supplies terminal completion for the `go` command: a declarative tree of subcommands with
 * localized descriptions, plus argument suggestions for subcommands that take packages.
 * getCommandSpecs registers the one spec built by goCommandSpec, which calls extension functions
 * on ShellChildCommandsContext that each add children to the node being built. Package arguments
 * draw on two runtime generators. One scans the project's Go files inside a read action for import
 * paths matching the typed prefix. The other narrows the terminal's stock file suggestions to Go
 * source files, and each generator derives a key string from the inputs its result depends on.
 */
package com.selradex.terminal

import com.selradex.GoFileType
import com.selradex.GoIcons
import com.selradex.psi.GoFile
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.util.GoUtil
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.blockingContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.intellij.terminal.completion.spec.ShellSuggestionType
import org.jetbrains.annotations.Nls
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecConflictStrategy
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecInfo
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecsProvider
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion
import org.jetbrains.plugins.terminal.block.completion.spec.ShellDataGenerators
import org.jetbrains.plugins.terminal.block.completion.spec.ShellRuntimeDataGenerator
import org.jetbrains.plugins.terminal.block.completion.spec.project
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

/**
 * Holds no mutable state; the spec tree is rebuilt on each goCommandSpec call, while the two
 * generator fields are created once per provider instance.
 */
internal class GoShellCommandSpecsProvider : ShellCommandSpecsProvider {
  /**
   * Returns exactly one entry, the `go` spec, registered with the OVERRIDE conflict strategy
   * rather than being merged with another definition of the same command.
   */
  override fun getCommandSpecs(): List<ShellCommandSpecInfo> =
    listOf(ShellCommandSpecInfo.create(goCommandSpec(), ShellCommandSpecConflictStrategy.OVERRIDE))

  /**
   * The groups are added in this order, and some names (build, doc, mod, vet, work and others) are
   * added by more than one group, so what a completed name shows depends on how the DSL combines
   * repeated subcommands.
   */
  internal fun goCommandSpec() = ShellCommandSpec("go") {
    description(GoTerminalBundle.message("go.description"))

    subcommands {
      helpCommand()
      toolCommand()
      telemetryCommand()
      modCommand()
      otherSubcommandsWithPackageArgument()
      subcommandsWithOverridenDescription()
    }
  }

  /**
   * Children of `help` are completion targets for `go help <topic>`; they carry descriptions only
   * and take no arguments of their own.
   */
  fun ShellChildCommandsContext.helpCommand() =
    subcommand("help") {
      description(GoTerminalBundle.message("go.help.description"))
      subcommands {
        helpSubcommands()
        additionalHelpTopics()
        helpModSubcommands()
        helpWorkSubcommands()
      }
    }

  /**
   * Command names offered after `go help`, each with the same message key used for the top-level
   * command description.
   */
  fun ShellChildCommandsContext.helpSubcommands() {
    subcommandWithDescription("bug", GoTerminalBundle.message("go.bug.description"))
    subcommandWithDescription("build", GoTerminalBundle.message("go.build.description"))
    subcommandWithDescription("clean", GoTerminalBundle.message("go.clean.description"))
    subcommandWithDescription("doc", GoTerminalBundle.message("go.doc.description"))
    subcommandWithDescription("env", GoTerminalBundle.message("go.env.description"))
    subcommandWithDescription("fix", GoTerminalBundle.message("go.fix.description"))
    subcommandWithDescription("fmt", GoTerminalBundle.message("go.fmt.description"))
    subcommandWithDescription("generate", GoTerminalBundle.message("go.generate.description"))
    subcommandWithDescription("get", GoTerminalBundle.message("go.get.description"))
    subcommandWithDescription("install", GoTerminalBundle.message("go.install.description"))
    subcommandWithDescription("list", GoTerminalBundle.message("go.list.description"))
    subcommandWithDescription("mod", GoTerminalBundle.message("go.mod.description"))
    subcommandWithDescription("work", GoTerminalBundle.message("go.work.description"))
    subcommandWithDescription("run", GoTerminalBundle.message("go.run.description"))
    subcommandWithDescription("telemetry", GoTerminalBundle.message("go.telemetry.description"))
    subcommandWithDescription("test", GoTerminalBundle.message("go.test.description"))
    subcommandWithDescription("tool", GoTerminalBundle.message("go.tool.description"))
    subcommandWithDescription("version", GoTerminalBundle.message("go.version.description"))
    subcommandWithDescription("vet", GoTerminalBundle.message("go.vet.description"))
  }

  /**
   * Help topics that are not runnable commands, so they exist only under `help` and use
   * `go.help.*` message keys.
   */
  fun ShellChildCommandsContext.additionalHelpTopics() {
    subcommandWithDescription("buildconstraint", GoTerminalBundle.message("go.help.buildconstraint.description"))
    subcommandWithDescription("buildmode", GoTerminalBundle.message("go.help.buildmode.description"))
    subcommandWithDescription("c", GoTerminalBundle.message("go.help.c.description"))
    subcommandWithDescription("cache", GoTerminalBundle.message("go.help.cache.description"))
    subcommandWithDescription("environment", GoTerminalBundle.message("go.help.environment.description"))
    subcommandWithDescription("filetype", GoTerminalBundle.message("go.help.filetype.description"))
    subcommandWithDescription("go.mod", GoTerminalBundle.message("go.help.go.mod.description"))
    subcommandWithDescription("gopath", GoTerminalBundle.message("go.help.gopath.description"))
    subcommandWithDescription("goproxy", GoTerminalBundle.message("go.help.goproxy.description"))
    subcommandWithDescription("importpath", GoTerminalBundle.message("go.help.importpath.description"))
    subcommandWithDescription("modules", GoTerminalBundle.message("go.help.modules.description"))
    subcommandWithDescription("module-auth", GoTerminalBundle.message("go.help.module-auth.description"))
    subcommandWithDescription("packages", GoTerminalBundle.message("go.help.packages.description"))
    subcommandWithDescription("private", GoTerminalBundle.message("go.help.private.description"))
    subcommandWithDescription("testflag", GoTerminalBundle.message("go.help.testflag.description"))
    subcommandWithDescription("testfunc", GoTerminalBundle.message("go.help.testfunc.description"))
    subcommandWithDescription("vcs", GoTerminalBundle.message("go.help.vcs.description"))
  }

  /**
   * Nests a second level so `go help mod <name>` also completes; this `mod` node sets no
   * description of its own.
   */
  fun ShellChildCommandsContext.helpModSubcommands() =
    subcommand("mod") {
      subcommands {
        subcommandWithDescription("download", GoTerminalBundle.message("go.mod.download.description"))
        subcommandWithDescription("edit", GoTerminalBundle.message("go.mod.edit.description"))
        subcommandWithDescription("graph", GoTerminalBundle.message("go.mod.graph.description"))
        subcommandWithDescription("init", GoTerminalBundle.message("go.mod.init.description"))
        subcommandWithDescription("tidy", GoTerminalBundle.message("go.mod.tidy.description"))
        subcommandWithDescription("vendor", GoTerminalBundle.message("go.mod.vendor.description"))
        subcommandWithDescription("verify", GoTerminalBundle.message("go.mod.verify.description"))
        subcommandWithDescription("why", GoTerminalBundle.message("go.mod.why.description"))
      }
    }

  /**
   * Same nesting as helpModSubcommands, for `go help work <name>`.
   */
  fun ShellChildCommandsContext.helpWorkSubcommands() =
    subcommand("work") {
      subcommands {
        subcommandWithDescription("edit", GoTerminalBundle.message("go.work.edit.description"))
        subcommandWithDescription("init", GoTerminalBundle.message("go.work.init.description"))
        subcommandWithDescription("sync", GoTerminalBundle.message("go.work.sync.description"))
        subcommandWithDescription("use", GoTerminalBundle.message("go.work.use.description"))
        subcommandWithDescription("vendor", GoTerminalBundle.message("go.work.vendor.description"))
      }
    }

  /**
   * Tool names are leaves with descriptions only; no arguments are suggested after `go tool
   * <name>`.
   */
  fun ShellChildCommandsContext.toolCommand() =
    subcommand("tool") {
      description(GoTerminalBundle.message("go.tool.description"))
      subcommands {
        subcommandWithDescription("addr2line", GoTerminalBundle.message("go.tool.addr2line.description"))
        subcommandWithDescription("asm", GoTerminalBundle.message("go.tool.asm.description"))
        subcommandWithDescription("buildid", GoTerminalBundle.message("go.tool.buildid.description"))
        subcommandWithDescription("cgo", GoTerminalBundle.message("go.tool.cgo.description"))
        subcommandWithDescription("compile", GoTerminalBundle.message("go.tool.compile.description"))
        subcommandWithDescription("covdata", GoTerminalBundle.message("go.tool.covdata.description"))
        subcommandWithDescription("cover", GoTerminalBundle.message("go.tool.cover.description"))
        subcommandWithDescription("dist", GoTerminalBundle.message("go.tool.dist.description"))
        subcommandWithDescription("distpack", GoTerminalBundle.message("go.tool.distpack.description"))
        subcommandWithDescription("doc", GoTerminalBundle.message("go.tool.doc.description"))
        subcommandWithDescription("fix", GoTerminalBundle.message("go.tool.fix.description"))
        subcommandWithDescription("link", GoTerminalBundle.message("go.tool.link.description"))
        subcommandWithDescription("nm", GoTerminalBundle.message("go.tool.nm.description"))
        subcommandWithDescription("objdump", GoTerminalBundle.message("go.tool.objdump.description"))
        subcommandWithDescription("pack", GoTerminalBundle.message("go.tool.pack.description"))
        subcommandWithDescription("pprof", GoTerminalBundle.message("go.tool.pprof.description"))
        subcommandWithDescription("preprofile", GoTerminalBundle.message("go.tool.preprofile.description"))
        subcommandWithDescription("test2json", GoTerminalBundle.message("go.tool.test2json.description"))
        subcommandWithDescription("trace", GoTerminalBundle.message("go.tool.trace.description"))
        subcommandWithDescription("vet", GoTerminalBundle.message("go.tool.vet.description"))
      }
    }

  /**
   * The only subcommand here with a fixed set of argument values instead of generated ones.
   */
  fun ShellChildCommandsContext.telemetryCommand() =
    subcommand("telemetry") {
      description(GoTerminalBundle.message("go.telemetry.description"))

      // A static list of three modes: off, local and on; it is not computed from the project or
      // the typed text.
      argument {
        displayName(GoTerminalBundle.message("go.telemetry.argument"))
        suggestions {
          listOf(
            ShellCompletionSuggestion(
              name = "off",
              description = GoTerminalBundle.message("go.telemetry.off.description")),
            ShellCompletionSuggestion(
              name = "local",
              description = GoTerminalBundle.message("go.telemetry.local.description")),
            ShellCompletionSuggestion(
              name = "on",
              description = GoTerminalBundle.message("go.telemetry.on.description")),
          )
        }
      }
    }

  /**
   * At top level only `go mod why` is given package completion; the other mod actions appear only
   * under `help mod`.
   */
  fun ShellChildCommandsContext.modCommand() =
    subcommand("mod") {
      description(GoTerminalBundle.message("go.mod.description"))
      subcommands {
        subcommandWithPackageArgument("why", GoTerminalBundle.message("go.mod.why.description"))
      }
    }

  /**
   * Every subcommand here gets the variadic package argument; run is the only one whose argument
   * is marked required.
   */
  fun ShellChildCommandsContext.otherSubcommandsWithPackageArgument() {
    subcommandWithPackageArgument("build", GoTerminalBundle.message("go.build.description"))
    subcommandWithPackageArgument("vet", GoTerminalBundle.message("go.vet.description"))
    subcommandWithPackageArgument("doc", GoTerminalBundle.message("go.doc.description"))
    subcommandWithPackageArgument("test", GoTerminalBundle.message("go.test.description"))
    subcommandWithPackageArgument("fix", GoTerminalBundle.message("go.fix.description"))
    subcommandWithPackageArgument("fmt", GoTerminalBundle.message("go.fmt.description"))
    subcommandWithPackageArgument("clean", GoTerminalBundle.message("go.clean.description"))
    subcommandWithPackageArgument("generate", GoTerminalBundle.message("go.generate.description"))
    subcommandWithPackageArgument("install", GoTerminalBundle.message("go.install.description"))
    subcommandWithPackageArgument("list", GoTerminalBundle.message("go.list.description"))
    // optional = false marks the argument of `go run` as required, unlike the default true used by
    // the others.
    subcommandWithPackageArgument("run", GoTerminalBundle.message("go.run.description"), optional = false)
  }

  /**
   * Adds description-only entries, including build and work, which are also defined by
   * otherSubcommandsWithPackageArgument or helpWorkSubcommands.
   */
  fun ShellChildCommandsContext.subcommandsWithOverridenDescription() {
    subcommandWithDescription("bug", GoTerminalBundle.message("go.bug.description"))
    subcommandWithDescription("build", GoTerminalBundle.message("go.build.description"))
    subcommandWithDescription("env", GoTerminalBundle.message("go.env.description"))
    subcommandWithDescription("get", GoTerminalBundle.message("go.get.description"))
    subcommandWithDescription("version", GoTerminalBundle.message("go.version.description"))
    subcommandWithDescription("work", GoTerminalBundle.message("go.work.description"))
  }

  /**
   * Shared helper for leaf entries: a named subcommand with a description and no arguments or
   * children.
   */
  fun ShellChildCommandsContext.subcommandWithDescription(command: String,
                                                          @Nls description: String) =
    subcommand(command) {
      description(description)
    }

  /**
   * Builds a subcommand whose single argument accepts any number of values, each completed from
   * both package import paths and Go file names.
   */
  private fun ShellChildCommandsContext.subcommandWithPackageArgument(
    command: String,
    @Nls description: String,
    optional: Boolean = true) =
    subcommand(command) {
      description(description)
      argument {
        displayName(GoTerminalBundle.message("go.package.argument"))
        // Defaults to true, so an empty argument list is accepted unless the caller passes false,
        // as run does.
        isOptional = optional
        isVariadic = true
        // Both generators feed the same argument, so package paths and file or directory names are
        // offered side by side.
        suggestions(packageSuggestionsGenerator)
        suggestions(goFileSuggestionsGenerator)
      }
    }

  /**
   * The key joins the project location hash, the PSI modification count and the typed prefix, so
   * any PSI change or any change to the typed text gives a new key; typing `ex` then `exa` yields
   * two distinct keys.
   */
  private val packageSuggestionsGenerator = ShellRuntimeDataGenerator("go-packages",
    { "go-packages:${it.project.locationHash}:${PsiModificationTracker.getInstance(it.project).modificationCount}:${it.typedPrefix}" }) { context ->
    packageSuggestions(context)
  }

  /**
   * Builds the suggestion list for one completion request: the recursive pattern when it still
   * fits, then matching import paths trimmed to the last typed segment.
   */
  private suspend fun packageSuggestions(context: ShellRuntimeContext): List<ShellCompletionSuggestion> = buildList {
    val typedPrefix = context.typedPrefix
    val recursivePackagePattern = "./..."
    // Offers `./...` whenever the typed text is a prefix of it; an empty prefix, `.` and `./` all
    // match, while `./x` does not.
    if (recursivePackagePattern.startsWith(typedPrefix)) {
      add(ShellCompletionSuggestion(
        name = recursivePackagePattern,
        description = GoTerminalBundle.message("go.recursive.packages.pattern.description"),
        priority = 55,
        icon = GoIcons.PACKAGE))
    }

    // Index just after the last typed '/', or 0 when none was typed; for `example.com/foo/ba` the
    // last '/' is at 15, so 16, and `example.com/foo/bar/baz` is suggested as `bar/baz`.
    val basePathLength = typedPrefix.lastIndexOf('/') + 1

    val project = context.project
    // The set returned here holds each import path once, even when several files share the same
    // package.
    for (importPath in findImportPaths(project, typedPrefix)) {
      add(ShellCompletionSuggestion(
        // Only the part after the last typed '/' is suggested; replacement starts there.
        name = importPath.substring(basePathLength),
        icon = GoIcons.PACKAGE,
        prefixReplacementIndex = basePathLength))
    }
  }

  /**
   * Collects into a set, so files of one package add their import path once; every Go file in the
   * project scope is visited on each call.
   */
  private suspend fun findImportPaths(project: Project, typedPrefix: String): Collection<String> = buildSet {
    // Index and PSI lookups below are blocking calls that need read access, so they run in a read
    // action inside blockingContext from this suspend function.
    blockingContext { runReadAction {
      val scope = ProjectScope.getProjectScope(project)
      for (file in FileTypeIndex.getFiles(GoFileType.INSTANCE, scope)) {
        // Lets cancellation of the completion request stop the scan between files instead of after
        // the whole index is walked.
        ProgressManager.checkCanceled()
        // Files the index returns that do not resolve to a GoFile are skipped.
        val goFile = PsiManager.getInstance(project).findFile(file) as? GoFile ?: continue
        // Files without an import path contribute nothing.
        val importPath = goFile.getImportPath(false) ?: continue
        // A path is added only when it starts with the typed prefix and
        // GoPsiImplUtil.canBeAutoImported accepts the file with these arguments.
        if (importPath.startsWith(typedPrefix)
            && GoPsiImplUtil.canBeAutoImported(goFile, true, null, false)) {
          add(importPath)
        }
      }
    } }
  }

  /**
   * Keyed on the parent path of the typed text and the shell name, so typing more letters of a
   * name within the same directory keeps the same key.
   */
  private val goFileSuggestionsGenerator = ShellRuntimeDataGenerator("go-files",
    { "go-files:${ShellDataGenerators.getParentPath(it.typedPrefix, it.shellName)}" }) { context ->
    val dataGenerator = ShellDataGenerators.fileSuggestionsGenerator()
    // Non-file suggestions such as directories pass unchanged, so the user can still navigate into
    // folders; file entries survive only if validGoFileName accepts them.
    dataGenerator.generate(context).filter { it.type != ShellSuggestionType.FILE || validGoFileName(it) }
  }

  /**
   * Accepts names ending in `.go` unless GoUtil.fileToIgnore rejects the name; `main.go` passes
   * the suffix check, while `main.txt` fails it.
   */
  private fun validGoFileName(suggestion: ShellCompletionSuggestion) =
    suggestion.name.endsWith(".go") && !GoUtil.fileToIgnore(suggestion.name)
}
