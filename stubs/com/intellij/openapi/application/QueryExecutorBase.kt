// Stand-in for the IDE platform's QueryExecutorBase: a search that hands its results to a processor.
package com.intellij.openapi.application

import com.intellij.util.Processor

abstract class QueryExecutorBase<Result, Params> {
  abstract fun processQuery(queryParameters: Params, consumer: Processor<in Result>)

  fun execute(queryParameters: Params, consumer: Processor<in Result>): Boolean {
    var stopped = false
    processQuery(queryParameters, Processor { r -> consumer.process(r).also { if (!it) stopped = true } })
    return !stopped
  }
}
