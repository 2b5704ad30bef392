/*
 * Runs the IDE as an unattended host by wrapping another application starter. Both premain and
 * start run host setup first, then drop the first argument and the remote-dev arguments. They pick
 * a delegate starter from the first remaining argument, or the plain IDE starter, and hand it the
 * cleaned list. External command lines get the same cleaning before they reach the command-line
 * processor.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.common.HostPort
import com.jetbrains.rdserver.common.HostPorts
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
    /**
     * Open so subclasses can supply another port; only start passes it to the host setup.
     */
    open val defaultPort: HostPort = HostPorts.DEFAULT
    override val isHeadless: Boolean = false

    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()
        val cleanedArguments = getCleanedArguments(args)
        val delegateStarter = getDelegateStarter(cleanedArguments)
        delegateStarter.premain(cleanedArguments)
    }

    override suspend fun start(args: List<String>) {
        // Setup gets the arguments before remote-dev arguments are stripped, so it still sees
        // them.
        UnattendedStarterUtil.start(defaultPort, args.drop(1))
        val cleanedArguments = getCleanedArguments(args)

        // Runs after host setup but before the delegate is chosen, so subclasses can act on the
        // cleaned arguments first.
        beforeDelegatingInStart(cleanedArguments)
        val delegateStarter = getDelegateStarter(cleanedArguments)

        if (delegateStarter is ModernApplicationStarter) {
            delegateStarter.start(cleanedArguments)
        }
        else {
            // legacy starters run their main() in the context their required modality asks for
            val dispatcher = when (delegateStarter.requiredModality) {
                // An empty context leaves the caller's dispatcher as it is.
                ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
                ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
                else -> Dispatchers.EDT
            }
            withContext(dispatcher) {
                delegateStarter.main(cleanedArguments)
            }
        }
    }

    override fun canProcessExternalCommandLine(): Boolean = true
    override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        val cleanedArguments = getCleanedArguments(args)
        return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
    }

    private fun getCleanedArguments(args: List<String>): List<String> {
        // For [a, b, c] only [b, c] is filtered, so the delegate never sees the first argument.
        val remoteDevArgsStripped = UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1))
        return remoteDevArgsStripped.toList()
    }

    private fun getDelegateStarter(args: List<String>): ApplicationStarter {
        // An empty list, or a name for which findStarter returns null, falls back to IdeStarter.
        return args.getOrNull(0)?.let { findStarter(it) } ?: IdeStarter()
    }

    open suspend fun beforeDelegatingInStart(args: List<String>) {}
}
