// Stand-in for the IDE data-flow IR library: declarations.
package com.intellij.rml.dfa.ir.ast

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.cfg.IrCfg

abstract class IrDeclaration(val location: IrLocation) : UserDataHolderBase()

class IrVarDecl(val name: IrVarID, location: IrLocation) : IrDeclaration(location) {
  override fun toString(): String = name.toString()
}

class IrFunctionDecl(
  val functionId: IrFunctionID,
  params: List<IrVarDecl>,
  val typeParams: List<IrVarDecl>,
  val isSnapshot: Boolean,
  val isCapture: Boolean,
  val body: IrCfg,
  location: IrLocation,
) : IrDeclaration(location) {
  val parameters: List<IrVarDecl> = params

  /** A copy with another body that keeps the user data. */
  fun withBody(newBody: IrCfg): IrFunctionDecl {
    val copy = IrFunctionDecl(functionId, parameters, typeParams, isSnapshot, isCapture, newBody, location)
    copyUserDataTo(copy)
    return copy
  }

  override fun toString(): String = "func $functionId(${parameters.joinToString()})"
}
