// Stand-in for the lessons framework's lesson kinds.
package training.learn.course

enum class LessonType { SCRATCH, SINGLE_EDITOR, PROJECT, SINGLE_DEMO }
