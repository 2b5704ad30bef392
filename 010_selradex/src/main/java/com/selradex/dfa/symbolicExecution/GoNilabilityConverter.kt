/*
 * Collapses a set of symbolic values into one GoValueNilability. Each value either sets one of
 * four flags or adds a parameter or call dependency, and a fixed priority over those flags picks
 * the result. The GoFile overload identifies a call by finding the call expression at the symbol's
 * text range. translateCall converts each call argument with the same converter, so argument
 * nilability nests inside the call dependency. A call whose callee cannot be identified logs a
 * warning and counts as Unknown.
 */
package com.selradex.dfa.symbolicExecution

import com.selradex.psi.GoFile

fun SymbolicValues.toValueNilability(
  file: GoFile,
  addCheckedForNilabilityCallsToDependencies: Boolean = false
) = toValueNilability(addCheckedForNilabilityCallsToDependencies) { GoSimpleSummaryFunctionIdProducer.fromTextRange(it.range, file) }

fun SymbolicValues.toValueNilability(
  addCheckedForNilabilityCallsToDependencies: Boolean = false,
  callToIdConverter: (SymbolicExpression.Call) -> GoFunctionSummaryIdProducer?
): GoValueNilability {
  val logger = Logger()
  var mayBeUnsupported = false
  var mayBeNil = false
  var mayBeUnknown = false
  var mayBeNotNil = false
  val dependencies = mutableListOf<GoValueNilabilityDependency>()

  for (value in this) {
    when (value) {
      is ConstantValue.Nilness -> {
        if (value.isNil) mayBeNil = true
        else if (value.isNotNil) mayBeNotNil = true
        else Unit
      }
      is ConstantValue.Integer -> mayBeUnsupported = true
      is ConstantValue.Bool -> mayBeUnsupported = true
      is SymbolicExpressionWithRestriction -> {
        val restriction = value.restriction
        val symbol = value.e
        // An empty restriction admits no value, so it adds nothing to the result.
        if (restriction.isEmpty()) {
          Unit
        }
        else if (restriction.isAnything()) {
          when (symbol) {
            is SymbolicExpression.Unknown -> mayBeUnknown = true
            is SymbolicExpression.Parameter -> dependencies.add(GoValueNilabilityDependency.Parameter(symbol.idx))
            is SymbolicExpression.Call -> {
              val callDependency = translateCall(callToIdConverter, symbol)
              if (callDependency != null) dependencies += callDependency
              else {
                logger.warn { "Cannot translate call dependency for $symbol" }
                mayBeUnknown = true
              }
            }
          }
        }
        else {
          // Past the empty and anything cases, the restriction names concrete constants; any
          // integer or bool constant among them makes the whole value unsupported.
          assert(restriction.values.isNotEmpty())
          val allNilness = restriction.values.all { it is ConstantValue.Nilness }
          if (!allNilness) {
            mayBeUnsupported = true
          }
          else if (restriction.contains(ConstantValue.Nilness.NIL) && restriction.contains(ConstantValue.Nilness.NOT_NIL)) {
            // Allowing both NIL and NOT_NIL means the value was tested against nil. A call then
            // counts as nilable unless the flag asks to keep it as a dependency.
            when (symbol) {
              is SymbolicExpression.Call -> {
                if (addCheckedForNilabilityCallsToDependencies) {
                  val callDependency = translateCall(callToIdConverter, symbol)
                  if (callDependency != null) dependencies += callDependency
                  else {
                    logger.warn { "Cannot translate call dependency for $symbol" }
                    mayBeUnknown = true
                  }
                }
                else mayBeNil = true
              }
              is SymbolicExpression.Parameter -> {
                dependencies.add(GoValueNilabilityDependency.Parameter(symbol.idx))
              }
              is SymbolicExpression.Unknown -> mayBeNil = true
            }
          }
          else {
            // Exactly one nilness constant remains. For example, {NOT_NIL} on a call sets
            // mayBeNotNil, while on a parameter it sets mayBeUnknown.
            val nilness = restriction.contains(ConstantValue.Nilness.NIL)
            when (symbol) {
              is SymbolicExpression.Call, is SymbolicExpression.Unknown -> if (nilness) mayBeNil = true else mayBeNotNil = true
              is SymbolicExpression.Parameter -> mayBeUnknown = true
            }
          }
        }
      }
    }
  }
  // Checks run in priority order. Any integer or bool value wins and drops dependencies, then nil,
  // then unknown, then not-nil. For example, values {NOT_NIL, Unknown} give Unknown with the
  // dependencies kept. With only dependencies the result is NotNil with them, and with nothing at
  // all it is Unknown.
  return when {
    // TODO: support numbers/bool nilability???
    mayBeUnsupported -> GoValueNilability(GoNilability.Unknown, listOf())
    mayBeNil -> GoValueNilability(GoNilability.Nilable, listOf())
    mayBeUnknown -> GoValueNilability(GoNilability.Unknown, dependencies)
    mayBeNotNil -> GoValueNilability(GoNilability.NotNil, dependencies)
    dependencies.isNotEmpty() -> GoValueNilability(GoNilability.NotNil, dependencies)
    else -> GoValueNilability(GoNilability.Unknown, listOf())
  }
}

/**
 * Returns null when the converter cannot identify the callee, which callers turn into Unknown.
 */
private fun translateCall(callToIdConverter: (SymbolicExpression.Call) -> GoFunctionSummaryIdProducer?,
                          symbol: SymbolicExpression.Call): GoValueNilabilityDependency.Call? {
  val idProducer = callToIdConverter(symbol) ?: return null
  // Arguments use the converter-only overload, so the checked-for-nilability flag stays false
  // inside them.
  val argumentDependencies = symbol.args.map { it.toValueNilability(callToIdConverter = callToIdConverter) }
  return GoValueNilabilityDependency.Call(idProducer, argumentDependencies)
}
