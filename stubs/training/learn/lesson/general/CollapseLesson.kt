// Stand-in for the lessons framework's general lesson CollapseLesson: its sample and one task.
package training.learn.lesson.general

import training.dsl.LessonSample

class CollapseLesson(sample: LessonSample) : GeneralLesson("Collapse", sample)
