// Stand-in for the IDE platform's bindable-view helpers: only the members the project calls.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

/** The component and each of its parents, up to the root. */
fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }
