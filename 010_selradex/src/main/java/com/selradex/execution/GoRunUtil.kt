package com.selradex.execution

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import javax.swing.JFileChooser

object GoRunUtil {
  /** Lets the field's browse button pick a folder, starting at the folder typed. */
  @JvmStatic
  fun installDirectoryChooser(project: Project?, field: TextFieldWithBrowseButton) {
    field.addActionListener {
      val chooser = JFileChooser(field.text.ifEmpty { project?.basePath })
      chooser.fileSelectionMode = JFileChooser.DIRECTORIES_ONLY
      if (chooser.showOpenDialog(field) == JFileChooser.APPROVE_OPTION) field.text = chooser.selectedFile.path
    }
  }
}
