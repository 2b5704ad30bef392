package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.U.F
import com.jetbrains.rd.platform.codeWithMe.U.l
import kotlinx.coroutines.flow.FlowCollector

class ChangeFilterCollector<T>(private val downstream: FlowCollector<T?>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    if (value as l != F.a) { // Values equal to F.a are not passed on
      downstream.emit(value)
    }
  }
}
