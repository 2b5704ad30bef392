// Stand-in for the lessons framework's lesson-end record.
package training.util

data class LessonEndInfo(val lessonPassed: Boolean, val currentTaskIndex: Int, val currentVisualIndex: Int)
