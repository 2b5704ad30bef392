// Stand-in for the lessons framework's highlighting manager: there is no highlighting UI.
package training.ui

object LearningUiHighlightingManager {
  fun clearHighlights() {}
}
