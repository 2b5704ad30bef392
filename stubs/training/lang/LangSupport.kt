// Stand-in for the lessons framework's language support: only the members the project calls.
package training.lang

import com.intellij.openapi.wm.ToolWindowAnchor

open class LangSupport(val primaryLanguage: String) {
  open val toolWindowAnchor: ToolWindowAnchor get() = ToolWindowAnchor.LEFT
  /** What the onboarding lesson hands to the feedback form. */
  var onboardingFeedbackData: Any? = null
}
