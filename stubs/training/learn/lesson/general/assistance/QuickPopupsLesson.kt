// Stand-in for the lessons framework's general lesson QuickPopupsLesson: its sample and one task.
package training.learn.lesson.general.assistance

import training.dsl.LessonSample
import training.learn.course.LessonType
import training.learn.lesson.general.GeneralLesson

class QuickPopupsLesson(sample: LessonSample) : GeneralLesson("CodeAssistance.QuickPopups", sample)
