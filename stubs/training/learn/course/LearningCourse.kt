// Stand-in for the lessons framework's course interface.
package training.learn.course

interface LearningCourse {
  fun modules(): Collection<IftModule>
  fun getLessonIdToTipsMap(): Map<String, List<String>> = emptyMap()
}
