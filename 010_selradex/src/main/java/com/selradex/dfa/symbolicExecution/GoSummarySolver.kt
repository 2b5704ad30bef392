/*
 * Computes a nilability for a Go value by joining its local nilability with what its pending
 * dependencies add, walking them as a worklist. Call dependencies are resolved through
 * summaryProvider's summaries, with the call's arguments substituted for the summary's parameter
 * references. Any dependencies left after that go back on the worklist. The join is the maximum on
 * NotNil < Unknown < Nilable, so the value only rises. infer walks to the end, while check also
 * stops once the value has passed the target.
 */
package com.selradex.dfa.symbolicExecution

class GoSummarySolver(val summaryProvider: GoFunctionSummaryProvider) {

    /**
     * True only if the result equals target exactly. For target NotNil, reaching Unknown (order 1
     * > 0) stops the walk, since no later dependency can lower it, and the answer is false.
     */
    fun check(source: GoValueNilability, target: GoNilability): Boolean {
        val nilability = inferImpl(source) { current ->
            // Continue to process dependencies only when there is a chance that these dependencies might strengthen the current nilability
            current.semanticOrder <= target.semanticOrder
        }

        return nilability == target
    }

    fun infer(source: GoValueNilability): GoNilability {
        return inferImpl(source) { true }
    }

    /**
     * Dependencies are taken from the back and new ones pushed at the front, so a summary's
     * leftovers wait behind everything already queued. The loop ends on an empty queue, on
     * Nilable, or when shouldContinue rejects the current value.
     */
    private fun inferImpl(source: GoValueNilability, shouldContinue: (GoNilability) -> Boolean): GoNilability {
        val logger = Logger()

        var currentNilability: GoNilability = source.localNilability
        val dependenciesQueue: ArrayDeque<GoValueNilabilityDependency> = ArrayDeque<GoValueNilabilityDependency>()

        dependenciesQueue.addAll(source.dependencies)
        // A dependency met again, e.g. through a recursive call, adds nothing to the join
        val processedDependencies = HashSet<GoValueNilabilityDependency>()

        var iteration = 0

        fun stateToString(): String {
            return "cur = ${currentNilability}, deps = ${dependenciesQueue.joinToString(prefix = "(", postfix = ")")}"
        }

        logger.debug(0) { "Initial state: ${stateToString()}" }

        while (dependenciesQueue.isNotEmpty()) {
            logger.debug(0) { "Iteration ${iteration++}: ${stateToString()}" }

            if (currentNilability == GoNilability.Nilable) {
                // Nilability never decreases, so it cannot change anymore, terminate
                logger.debug(1) { "Reached the maximum nilability value, terminate" }
                break
            }


            if (shouldContinue(currentNilability)) {
                val nextDependency = dependenciesQueue.removeLast()
                if (!processedDependencies.add(nextDependency)) continue

                logger.debug(1) { "Process dependency: $nextDependency" }

                when (nextDependency) {
                    is GoValueNilabilityDependency.Call -> {
                        val callSummary = summaryProvider.getSummary(nextDependency.idProducer.id)

                        when (callSummary) {
                            null -> {
                                // No summary, nilability is unknown now
                                logger.debug(1) { "No summary for call $nextDependency, set current nilability to Unknown" }
                                // Joining with Unknown lifts NotNil to Unknown and leaves Unknown
                                // as is; Nilable cannot get here because the loop has already
                                // ended on it.
                                currentNilability = maxNilability(currentNilability, GoNilability.Unknown)
                            }
                            else -> {
                                logger.debug(1) { "Call return summary: ${callSummary.returnNilability}" }

                                // Position i of the call's arguments replaces Parameter i in the
                                // summary; a summary that refers to a position past the last
                                // argument makes substitute throw IllegalArgumentException.
                                val subst =
                                    nextDependency.args.mapIndexed { index, arg -> index to arg }
                                        .toMap()

                                logger.debug(1) { "Substitution: $subst" }


                                val callNullability = substitute(subst, callSummary.returnNilability)

                                logger.debug(1) { "Substituted return call summary: $callNullability" }

                                currentNilability = maxNilability(currentNilability, callNullability.localNilability)
                                callNullability.dependencies.forEach { dependenciesQueue.addFirst(it) }

                                logger.debug(1) { "Updated state: ${stateToString()}" }
                            }
                        }
                    }
                    is GoValueNilabilityDependency.Parameter -> {
                        logger.debug(1) { "Parameter ${nextDependency.index} is not substituted, set current nilability to Unknown" }
                        // No value is bound to a Parameter reached by the walk, so it counts as
                        // Unknown.
                        currentNilability = maxNilability(currentNilability, GoNilability.Unknown)
                    }
                }
            } else {
                logger.debug(1) { "Should not continue, terminate" }
                break
            }
        }

        logger.debug(0) { "Inferred nilability: $currentNilability" }

        return currentNilability
    }
}

/**
 * Ranks the values so the join is a plain maximum; toNilability maps a rank back and throws for
 * anything outside 0..2.
 */
private val GoNilability.semanticOrder get() = when(this) {
    GoNilability.Nilable -> 2
    GoNilability.Unknown -> 1
    GoNilability.NotNil -> 0
}

private fun toNilability(order: Int): GoNilability {
    return when (order) {
        0 -> GoNilability.NotNil
        1 -> GoNilability.Unknown
        2 -> GoNilability.Nilable
        else -> throw IllegalArgumentException("Unknown semantic order: $order")
    }
}


/**
 * Example: NotNil (0) and Unknown (1) give max 1, which maps back to Unknown.
 */
private fun maxNilability(n1: GoNilability, n2: GoNilability): GoNilability {
    return toNilability(Math.max(n1.semanticOrder, n2.semanticOrder))
}

/**
 * A Parameter dependency is replaced by its argument: the argument's local nilability joins the
 * result and its dependencies are copied in. A Call keeps its idProducer but has each argument
 * rewritten recursively, so it still awaits resolution. Example: local NotNil with one Parameter 0
 * dependency, where argument 0 is {nilable, deps=∅}, becomes {nilable, deps=∅}.
 */
private fun substitute(subst: Map<Int, GoValueNilability>, nilability: GoValueNilability): GoValueNilability {
    var newLocalNilability: GoNilability = nilability.localNilability
    val newDependencies: MutableList<GoValueNilabilityDependency> = ArrayList()

    for (dependency in nilability.dependencies) {
        when (dependency) {
            is GoValueNilabilityDependency.Parameter -> {
                val value = subst[dependency.index] ?: throw IllegalArgumentException("No substitution for parameter ${dependency.index}")
                newLocalNilability = maxNilability(newLocalNilability, value.localNilability)
                newDependencies.addAll(value.dependencies)
            }
            is GoValueNilabilityDependency.Call -> {
                val newArgs = dependency.args.map { substitute(subst, it) }
                val newCall = GoValueNilabilityDependency.Call(dependency.idProducer, newArgs)
                newDependencies.add(newCall)
            }
        }
    }

    return GoValueNilability(newLocalNilability, newDependencies)
}
