// Stand-in for the IDE platform's rd icon conversion functions: only the members the project calls.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

private val icons = java.util.concurrent.ConcurrentHashMap<String, Icon>()

/** The protocol form of an icon; the backend keeps the icon so that [fromModel] gives it back. */
fun Icon.toModel(): IconModel = IconModel("${javaClass.name}@${System.identityHashCode(this)}").also { icons[it.id] = this }

fun IconModel.fromModel(): Icon? = icons[id]
