// Stand-in for the lessons framework's utility functions: only the members the project calls.
package training.util

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext

/** Whether the object's text (its toString) contains [text]. */
fun Any.isToStringContains(text: String): Boolean = toString().contains(text)

@JvmName("itemToStringContains")
fun isToStringContains(item: Any, text: String): Boolean = item.toString().contains(text)

fun getActionById(actionId: String): AnAction = ActionManager.getInstance().getAction(actionId) ?: error("No action $actionId")

fun invokeActionForFocusContext(action: AnAction) = action.actionPerformed(AnActionEvent(DataContext.EMPTY_CONTEXT))

/** A link id that runs the action when a lesson text's link is clicked. */
fun getCallBackActionId(actionId: String): Int = training.ui.LearningUiManager.addCallback { getActionById(actionId) }
