// Stand-in for the lessons framework's highlighting options.
package training.dsl

class HighlightTriggerParametersContext {
  var highlightBorder: Boolean = false
  var highlightInside: Boolean = false
  var usePulsation: Boolean = false
  var clearPreviousHighlights: Boolean = true
  var isHighlightVisible: Boolean = true
}
