/*
 * Loads one solution: the block takes a map entry and passes its integer key and its solution to
 * the registry.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope

internal class SolutionEntryLambda(
  private val registry: SolutionRegistry,
  private val entry: Map.Entry<Int, Solution>
) : suspend CoroutineScope.() -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val solutionId = entry.key
    val solution = entry.value

    registry.loadSolution(solutionId, solution)
  }
}
