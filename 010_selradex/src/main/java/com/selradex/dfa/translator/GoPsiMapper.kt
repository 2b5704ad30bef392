/*
 * Maps Go PSI elements to IR identifiers for data-flow analysis, caching results so that the same
 * definition, call target or element gets the same ID again. getVarID creates variable IDs and
 * records each one's location in extraLocations. It also marks global variables as uncontrolled,
 * and makeRefExpr wraps those IDs in reference expressions. Function IDs are cached by the
 * location of the resolved definition, and temporary variables get numbered names. All caches
 * belong to one instance, so IDs are shared only within one mapper.
 */
package com.selradex.dfa.translator

import com.selradex.inspections.GoInspectionUtil
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoNamedElement
import com.intellij.psi.PsiElement
import com.intellij.rml.dfa.attributes.Attribute
import com.intellij.rml.dfa.ide.attribute
import com.intellij.rml.dfa.ide.location
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.irEmptyLocation
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr

class GoPsiMapper {

  private val definitionToVarID = mutableMapOf<GoNamedElement, IrVarID>()

  /**
   * Filled only by getVarID, and at most once per definition, because getOrPut runs its block only
   * on a cache miss.
   */
  val uncontrolledVars = mutableListOf<IrVarID>()
  val extraLocations = mutableMapOf<Attribute, IrLocation>()

  /**
   * Bumped on each makeTmpVar call: the first call yields "$x0", the next "$x1".
   */
  private var tmpVarCounter = 0

  fun getVarID(definition: GoNamedElement): IrVarID = definitionToVarID.getOrPut(definition) {
    val location = definition.location
    // The key is the location string, so two variables with the same name at different locations
    // still get distinct IDs.
    val id = IrVarID(Attribute(location.toString(), definition.name))

    extraLocations[id.attr] = location

    id.putUserData(GoFunctionPsiToIrTranslator.PSI_ELEMENT_CLASS_KEY, definition.javaClass)

    // Global variables can be changed outside the analysed function
    if (definition.varDeclaration?.isGlobal == true) {
      uncontrolledVars.add(id)
    }

    id
  }

  /**
   * Keyed by location rather than by call expression, so every call that resolves to the same
   * definition shares one function ID.
   */
  private val locationToFunctionID = mutableMapOf<IrLocation, IrFunctionID>()

  fun makeTmpVar(): IrVarID {
    val name = "$TMP_VAR_PREFIX${tmpVarCounter++}"

    return IrVarID(Attribute(name, name))
  }

  fun getFunctionId(callExpr: GoCallExpr): IrFunctionID? {
    // Calls that cannot be resolved yield null, and nothing is cached for them.
    val definition = GoInspectionUtil.resolveCall(callExpr) ?: return null
    val location = definition.location

    return locationToFunctionID.getOrPut(location) {
      IrFunctionID(Attribute(location.toString(), definition.name))
    }
  }

  private val elementToLocation = mutableMapOf<PsiElement, IrLocation>()

  fun getLocation(element: PsiElement): IrLocation = elementToLocation.getOrPut(element) {
    element.location.also { it.putUserData(GoFunctionPsiToIrTranslator.PSI_ELEMENT_CLASS_KEY, element.javaClass) }
  }

  fun makeRefExpr(definition: GoNamedElement): IrVarRefExpr =
    IrVarRefExpr(getVarID(definition), irEmptyLocation)

  companion object {
    // Builds a new ID from the declaration's attribute on each call, without using any mapper
    // cache.
    fun getFunctionID(function: GoFunctionOrMethodDeclaration): IrFunctionID = IrFunctionID(function.attribute)
  }
}
