// Stand-in for the lessons framework's feedback helpers: feedback is collected only when the property says so.
package training.ui

import training.lang.LangSupport

fun shouldCollectFeedbackResults(): Boolean = System.getProperty("ift.send.onboarding.feedback", "false").toBoolean()

fun getFeedbackProposedPropertyName(langSupport: LangSupport): String = "ift.${langSupport.primaryLanguage}.onboarding.feedback.proposed"
