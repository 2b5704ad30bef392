package com.jetbrains.thinclient.connection.loading

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The state of the client's connection, for what shows it. */
object ConnectionStates {
  class State {
    private val current get() = connectionState
    val flow: StateFlow<ConnectionStateKind?> get() = current

    fun setState(kind: ConnectionStateKind) {
      current.value = kind
    }
  }

  val state: State = State()

  /** The state itself, which [state] sets and shows. */
  val connectionState: MutableStateFlow<ConnectionStateKind?> = MutableStateFlow(null)
}
