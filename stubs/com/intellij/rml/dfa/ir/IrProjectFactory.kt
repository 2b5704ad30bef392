// Stand-in for the IDE data-flow IR library: runs the transformation stages over a declaration.
package com.intellij.rml.dfa.ir

import com.intellij.rml.dfa.ir.ast.IrDeclaration
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.cfg.IrCfg

class IrProjectFactory {
  fun performTransformations(decl: IrDeclaration, options: IrTransformationOptions): IrDeclaration {
    if (decl !is IrFunctionDecl) return decl
    var body: IrCfg = decl.body
    if (options.removeUnreachableBlocks) body = body.withoutUnreachableBlocks()
    body.blocks.forEach { block -> block.instructions.retainAll(options.statementFilter) }
    if (body === decl.body) return decl
    return decl.withBody(body)
  }

  companion object {
    private val instance = IrProjectFactory()

    @JvmStatic
    fun getInstance(): IrProjectFactory = instance
  }
}
