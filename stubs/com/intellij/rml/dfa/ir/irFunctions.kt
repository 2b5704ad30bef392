// Stand-in for the IDE data-flow IR library: top-level helpers of the ir package.
package com.intellij.rml.dfa.ir

/** A location that points nowhere, for synthetic IR nodes. */
val irEmptyLocation: IrLocation
  @JvmName("emptyLocation") get() = IrLocation(null, -1, -1)

fun getIrEmptyLocation(): IrLocation = irEmptyLocation
