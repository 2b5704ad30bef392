// Stand-in for the lessons framework's learning-project helpers: the learning project is the one opened last.
package training.project

import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile

object ProjectUtils {
  fun getCurrentLearningProjectRoot(): VirtualFile =
    ProjectManager.getInstance().openProjects.lastOrNull()?.baseDir ?: error("No learning project is open")
}
