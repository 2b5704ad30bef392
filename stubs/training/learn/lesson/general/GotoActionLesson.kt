// Stand-in for the lessons framework's general lesson GotoActionLesson: its sample and one task.
package training.learn.lesson.general

import training.dsl.LessonSample

class GotoActionLesson(sample: LessonSample, val firstLesson: Boolean = false) : GeneralLesson("Actions", sample)
