package com.selradex

import com.intellij.icons.EmptyIcon16
import javax.swing.Icon

/** The plug-in's icons (the image files are not part of the sources, so each is a blank 16x16 icon). */
object GoIcons {
  @JvmField val ICON: Icon = EmptyIcon16("Go")
  @JvmField val PACKAGE: Icon = EmptyIcon16("Go.Package")
  @JvmField val DIRECTORY: Icon = EmptyIcon16("Go.Directory")
  @JvmField val FUNCTION: Icon = EmptyIcon16("Go.Function")
  @JvmField val METHOD: Icon = EmptyIcon16("Go.Method")
  @JvmField val VARIABLE: Icon = EmptyIcon16("Go.Variable")
  @JvmField val CONSTANT: Icon = EmptyIcon16("Go.Constant")
  @JvmField val PARAMETER: Icon = EmptyIcon16("Go.Parameter")
  @JvmField val RECEIVER: Icon = EmptyIcon16("Go.Receiver")
  @JvmField val FIELD: Icon = EmptyIcon16("Go.Field")
  @JvmField val LABEL: Icon = EmptyIcon16("Go.Label")
  @JvmField val TYPE: Icon = EmptyIcon16("Go.Type")
  @JvmField val STRUCT: Icon = EmptyIcon16("Go.Struct")
  @JvmField val INTERFACE: Icon = EmptyIcon16("Go.Interface")
}
