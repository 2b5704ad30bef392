// Stand-in for the IDE platform's InternalDecorator (its older package): the panel around a tool window's content.
package com.intellij.openapi.wm.impl

abstract class InternalDecorator : com.intellij.toolWindow.InternalDecorator()
