// Stand-in for the lessons framework's UI manager: link callbacks by id.
package training.ui

object LearningUiManager {
  private val callbacks = ArrayList<() -> Unit>()

  fun addCallback(callback: () -> Unit): Int = synchronized(callbacks) { callbacks.add(callback); callbacks.size - 1 }

  fun resetModulesView() {}
}
