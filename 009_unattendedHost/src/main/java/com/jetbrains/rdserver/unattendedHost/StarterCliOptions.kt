package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.net.InetAddress

/** An option's value, with the warning to show when it was not given and had to be guessed. */
class OptionWithError(val value: String, val error: String? = null)

/**
 * The options of a host started without a lobby: -p (port) and -l (listen address). The options the starter looks up
 * by hidden names (help, the SSH link's host, user and port, welcome screen only) can't be declared here.
 */
fun buildNoLobbyStarterCliOptions(): Options = Options().apply {
  addOption(Option.builder("p").hasArg().argName("port").desc("the port to listen on").build())
  addOption(Option.builder("l").hasArg().argName("address").desc("the address to listen on").build())
}

/** Prints [message] and the options' help, and ends the command with exit code 1. */
fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  System.err.println(message)
  val out = PrintWriter(System.out)
  HelpFormatter().printHelp(out, HelpFormatter.DEFAULT_WIDTH, "<command> [options] [<project path> [<project link>]]", null, options,
                            HelpFormatter.DEFAULT_LEFT_PAD, HelpFormatter.DEFAULT_DESC_PAD, null, true)
  out.flush()
  return CliResult(1, message)
}

/** Prints the links clients join this host by, then the warnings gathered on the way. */
fun prettyPrintLinks(tcpLink: String, sshLink: String?, clientLink: String?, errors: List<String>) {
  val lines = buildList {
    add("Join link: $tcpLink")
    sshLink?.let { add("SSH link: $it") }
    clientLink?.let { add("Client link: $it") }
    errors.forEach { add("Warning: $it") }
  }
  val rule = "-".repeat(lines.maxOf { it.length })
  println(rule)
  lines.forEach(::println)
  println(rule)
}

/** This machine's name, for the SSH link when no host is given. */
val sshHostAddress: String
  get() = InetAddress.getLocalHost().canonicalHostName

/** The user the host runs as, for the SSH link when no user is given. */
val userName: String
  get() = System.getProperty("user.name") ?: error("The user name is not known")
