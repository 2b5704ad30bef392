// Stand-in for the lessons framework's record of the previous task.
package training.dsl

import java.awt.Component

/** What the previous task left: its sample state and the UI it highlighted. */
class PreviousTaskInfo(val text: String, val position: Int, val sample: LessonSample, val ui: Component?)
