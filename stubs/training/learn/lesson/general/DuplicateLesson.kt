// Stand-in for the lessons framework's general lesson DuplicateLesson: its sample and one task.
package training.learn.lesson.general

import training.dsl.LessonSample

class DuplicateLesson(sample: LessonSample) : GeneralLesson("Duplicate", sample)
