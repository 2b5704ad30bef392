// Stand-in for the IDE platform's rd graphics helpers: only the members the project calls.
package com.intellij.openapi.rd

import java.awt.Color
import java.awt.Graphics2D
import java.awt.Rectangle

/** Fills the rectangle with the color, leaving the graphics' own color as it was. */
fun Graphics2D.fill2DRect(rect: Rectangle, color: Color?) {
  val previous = this.color
  this.color = color
  fill(rect)
  this.color = previous
}

/** A Disposable disposed when [this] lifetime ends. */
fun com.jetbrains.rd.util.lifetime.Lifetime.createNestedDisposable(debugName: String = "lifetime"): com.intellij.openapi.Disposable {
  val disposable = com.intellij.openapi.util.Disposer.newDisposable(debugName)
  onTermination { com.intellij.openapi.util.Disposer.dispose(disposable) }
  return disposable
}

/** A lifetime that ends when [this] is disposed. */
fun com.intellij.openapi.Disposable.defineNestedLifetime(): com.jetbrains.rd.util.lifetime.LifetimeDefinition {
  val definition = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
  if (com.intellij.openapi.util.Disposer.isDisposed(this)) definition.terminate()
  else com.intellij.openapi.util.Disposer.register(this) { definition.terminate() }
  return definition
}
