// Stand-in for the lessons framework's general lesson SelectLesson: its sample and one task.
package training.learn.lesson.general

import training.dsl.LessonSample

class SelectLesson(sample: LessonSample) : GeneralLesson("Select", sample)
