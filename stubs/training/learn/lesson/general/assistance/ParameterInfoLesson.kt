// Stand-in for the lessons framework's general lesson ParameterInfoLesson: its sample and one task.
package training.learn.lesson.general.assistance

import training.dsl.LessonSample
import training.learn.course.LessonType
import training.learn.lesson.general.GeneralLesson

class ParameterInfoLesson(sample: LessonSample) : GeneralLesson("CodeAssistance.ParameterInfo", sample)
