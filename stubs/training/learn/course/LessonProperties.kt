// Stand-in for the lessons framework's lesson properties.
package training.learn.course

data class LessonProperties(val canStartInDumbMode: Boolean = false, val openFileAtStart: Boolean = true,
                            val showLearnToolwindowAtStart: Boolean = true, val availableSince: String? = null)
