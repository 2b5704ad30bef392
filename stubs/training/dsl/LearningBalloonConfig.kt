// Stand-in for the lessons framework's balloon settings.
package training.dsl

import com.intellij.openapi.ui.popup.Balloon

data class LearningBalloonConfig(val side: Balloon.Position, val width: Int, val duplicateMessage: Boolean = false,
                                 val cornerToPointerDistance: Int = -1, val highlightingComponent: javax.swing.JComponent? = null)
