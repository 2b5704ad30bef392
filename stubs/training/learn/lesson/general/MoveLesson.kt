// Stand-in for the lessons framework's general lesson MoveLesson: its sample and one task.
package training.learn.lesson.general

import training.dsl.LessonSample

class MoveLesson(val caretText: String, sample: LessonSample) : GeneralLesson("Move", sample)
