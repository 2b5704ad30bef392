/*
 * Shared helpers for renderer tests: building debugger variables, wrapping them in DlvXValue, and
 * reading back the plain text of a presentation. The platform objects the renderers receive are
 * proxies that throw on any call, so an unexpected use fails the test.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvDebugProcess
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import java.lang.reflect.Proxy
import java.math.BigInteger
import javax.swing.Icon

/**
 * addr becomes a BigInteger and defaults to 0. len is set to the number of children, so a pointer
 * given one child reports length 1.
 */
internal fun variable(name: String, kind: Int, value: String = "", type: String = "", addr: Long = 0, vararg children: DlvApi.Variable) =
  DlvApi.Variable().also {
    it.name = name; it.kind = kind; it.value = value; it.type = type; it.addr = BigInteger.valueOf(addr)
    it.children = arrayOf(*children); it.len = children.size.toLong()
  }

@Suppress("UNCHECKED_CAST")
private fun <T> unused(c: Class<T>): T = Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, _ -> error("unexpected ${m.name}") } as T

/**
 * A single throwing Project shared by every test in the package.
 */
internal val testProject: Project = unused(Project::class.java)

/**
 * The debug process wraps a throwing session, and the variable's own name is used as the value's
 * name.
 */
internal fun xValue(variable: DlvApi.Variable) = DlvXValue(DlvDebugProcess(unused(XDebugSession::class.java)), variable, variable.name, 0, 1)

/**
 * Ignores the presentation, for tests that read the result from getPresentation instead.
 */
internal object TestNode : XValueNode {
  override val isObsolete: Boolean get() = false
  override fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean) {}
}

/** The value text a presentation renders. */
internal fun XValuePresentation.valueText(): String = StringBuilder().also { sb ->
  renderValue(object : XValuePresentation.XValueTextRenderer {
    // Every kind of piece is appended unstyled, comments and errors included, so the text joins
    // all rendered pieces in order.
    override fun renderValue(value: String) { sb.append(value) }
    override fun renderStringValue(value: String) { sb.append(value) }
    override fun renderNumericValue(value: String) { sb.append(value) }
    override fun renderKeywordValue(value: String) { sb.append(value) }
    override fun renderComment(comment: String) { sb.append(comment) }
    override fun renderError(error: String) { sb.append(error) }
  })
}.toString()
