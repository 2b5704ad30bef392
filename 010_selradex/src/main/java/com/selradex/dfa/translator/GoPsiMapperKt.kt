/*
 * Defines the temporary-variable name prefix and a check that recognises temporaries by it.
 */
@file:JvmName("GoPsiMapperKt")

package com.selradex.dfa.translator

import com.intellij.rml.dfa.ir.ast.IrVarID

@Suppress("SpellCheckingInspection")
internal const val TMP_VAR_PREFIX = "\$x"

val IrVarID.isTmpVar: Boolean
  get() = attr.key.startsWith(TMP_VAR_PREFIX)
