// Stand-in for the lessons framework's general lesson MultipleSelectionHtmlLesson: its sample and one task.
package training.learn.lesson.general

import training.dsl.LessonSample

class MultipleSelectionHtmlLesson : GeneralLesson("Multiple selections", null)
