// Stand-in for the lessons framework's general lesson LocalHistoryLesson: its sample and one task.
package training.learn.lesson.general.assistance

import training.dsl.LessonSample
import training.learn.course.LessonType
import training.learn.lesson.general.GeneralLesson

class LocalHistoryLesson(val sampleFileName: String, val type: LessonType) : GeneralLesson("CodeAssistance.LocalHistory", null)
