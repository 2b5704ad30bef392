// Stand-in for the IDE platform's ModalityState: only the members the project calls.
package com.intellij.openapi.application

class ModalityState private constructor(private val name: String) {
  override fun toString() = name

  /** Whether a task queued with [requested] may run now: no modal dialog blocks it in this host. */
  fun accepts(requested: ModalityState): Boolean = this === NON_MODAL || requested === ANY || requested === this

  companion object {
    private val NON_MODAL = ModalityState("NON_MODAL")
    private val ANY = ModalityState("ANY")
    @JvmField val NON_MODAL_FIELD = NON_MODAL
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun current(): ModalityState = NON_MODAL
    @JvmStatic fun stateForComponent(c: java.awt.Component?): ModalityState = NON_MODAL
  }
}
