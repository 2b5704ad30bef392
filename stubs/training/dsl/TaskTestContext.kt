// Stand-in for the lessons framework's test-script context: test scripts are recorded, not run.
package training.dsl

import java.awt.Component

/**
 * Actions, typing, shortcuts and clicks do nothing here, while the lessons framework performs
 * them.
 */
open class TaskTestContext(val runtimeContext: TaskRuntimeContext) {
  data class TestScriptProperties(val duration: Int = 15, val skipTesting: Boolean = false)

  class ComponentFixture(val target: Component) {
    fun click() {}
  }

  val previous: PreviousTaskInfo get() = runtimeContext.previous

  fun actions(vararg actionIds: String) {}
  fun type(text: String) {}
  fun invokeActionViaShortcut(shortcut: String) {}
  fun ideFrame(action: TaskTestContext.() -> Unit) = action()
  fun jComponent(target: Component): ComponentFixture = ComponentFixture(target)

  companion object {
    @JvmStatic
    val inTestMode: Boolean get() = System.getProperty("ide.tests.mode") == "true"
  }
}
