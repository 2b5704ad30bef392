// Stand-in for the IDE data-flow IR library: the way a block is left.
package com.intellij.rml.dfa.ir.cfg

sealed class IrJump {
  abstract val targets: List<IrCFGBlock>
}
