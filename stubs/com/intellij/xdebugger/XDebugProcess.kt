// Stand-in for the IDE platform's debug process.
package com.intellij.xdebugger

abstract class XDebugProcess(val session: XDebugSession)
