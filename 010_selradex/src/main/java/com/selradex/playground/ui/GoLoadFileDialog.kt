/*
 * Shows a modal dialog for choosing between a local file path and a Go Playground share URL,
 * writing the choice into the shared load model. The radio group is bound to the model's option,
 * the file field to its filepath and the URL field to a private string. On OK the fields are
 * applied, then the chosen input is checked; a failure raises that input's error flag and clears
 * the other, so just one error row shows.
 */
package com.selradex.playground.ui

import com.selradex.i18n.GoBundle
import com.selradex.playground.actions.GoLoadToPlaygroundAction
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.*
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.ui.UIUtil
import java.awt.Dimension
import java.io.File
import javax.swing.JComponent
import javax.swing.JEditorPane

internal class GoLoadFileDialog(
  val project: Project?,
  private val model: GoLoadToPlaygroundAction.GoLoadModel
) : DialogWrapper(project, null, true, DialogWrapper.IdeModalityType.IDE, true) {
  private val TEXT_FIELD_MINIMAL_DIMENSION: Dimension = Dimension(375, 0)
  private val LOAD_FILE_DIALOG_MINIMAL_DIMENSION: Dimension = Dimension(475, 140)

  /**
   * Error flags for the two inputs, set only by doOKAction and read by the error rows through the
   * predicates below.
   */
  private val filepathError = AtomicBooleanProperty(false)
  private val urlError = AtomicBooleanProperty(false)

  private val invalidFilepathPredicate = createPredicate(filepathError)
  private val invalidUrlPredicate = createPredicate(urlError)

  /**
   * Raw text of the URL field; only its normalised form reaches the model, on OK.
   */
  private var url = ""

  // Exposes the error flag as a predicate that UI rows can follow
  private fun createPredicate(property: AtomicBooleanProperty) = object : ComponentPredicate() {
    override fun invoke(): Boolean = property.get()

    // Hooks the flag's change event so a bound row shows or hides as soon as doOKAction flips the
    // flag.
    override fun addListener(listener: (Boolean) -> Unit) {
      property.afterChange(listener)
    }
  }

  /**
   * Runs after the field initialisers above, so the predicates and sizes exist when init() builds
   * the panel through createCenterPanel.
   */
  init {
    init()
    title = GoBundle.message("go.load.to.playground.dialog.title")
    setCrossClosesWindow(false)
    isResizable = false
  }

  companion object {
    private val UNRESERVED_CHARACTER = Regex("[\\w-.~]")
    private val URL_REGEX = Regex("((https?://)?go\\.dev/play/p/$UNRESERVED_CHARACTER+).*?")

    fun retrieveUrl(url: String) = URL_REGEX.find(url)?.groups?.first()?.value?.let {
      when {
        it.startsWith("http://") -> it.replace("http://", "https://")
        !it.startsWith("https://") -> "https://$it"
        else -> it
      }
    } ?: ""
  }

  override fun doOKAction() {
    // Copies the bound field values into the model and url first, so the checks below see what the
    // user typed.
    applyFields()
    when (model.option) {
      GoLoadToPlaygroundAction.GoLoadOption.FILE -> {
        val filepath = model.filepath
        if (isValidFile(filepath)) super.doOKAction()
        else {
          filepathError.set(true)
          urlError.set(false)
        }
      }
      GoLoadToPlaygroundAction.GoLoadOption.URL -> {
        // The normalised URL, even when empty, is stored in the model before the check.
        model.url = retrieveUrl(url)
        val url = model.url
        if(url.isNotEmpty()) super.doOKAction()
        else {
          filepathError.set(false)
          urlError.set(true)
        }
      }
    }
  }

  /**
   * Only existence is tested, so any existing path is accepted.
   */
  private fun isValidFile(filepath: String) : Boolean {
    val file = File(filepath)
    return file.exists()
  }

  override fun createCenterPanel(): JComponent {
    val content = panel {
      // The group's binding ties the selected radio button to the model's option in both
      // directions.
      buttonsGroup(GoBundle.message("go.load.file.dialog.title"), false) {
        row {
          val fileRadioButton = radioButton(GoBundle.message("go.load.file.dialog.radio.file"), GoLoadToPlaygroundAction.GoLoadOption.FILE)
          textFieldWithBrowseButton().enabledIf(fileRadioButton.selected).resizableColumn().align(AlignX.FILL)
            .apply {
              (component as TextFieldWithBrowseButton).minimumSize = TEXT_FIELD_MINIMAL_DIMENSION
            }.bindText(model::filepath)
        }
        row {
          val urlRadioButton = radioButton(GoBundle.message("go.load.file.dialog.radio.url"), GoLoadToPlaygroundAction.GoLoadOption.URL)
          textField().enabledIf(urlRadioButton.selected).resizableColumn().align(AlignX.FILL)
            .apply {
              (component as JBTextField).minimumSize = TEXT_FIELD_MINIMAL_DIMENSION
            }.bindText({ url }, { s -> url = s })
            .comment(GoBundle.message("go.load.file.dialog.url.comment"))
        }
        row {
          text(GoBundle.message("go.load.file.dialog.invalid.file")).apply {
            (component as JEditorPane).foreground = UIUtil.getErrorForeground()
          }.visibleIf(invalidFilepathPredicate).align(Align.CENTER)
        }
        row {
          text(GoBundle.message("go.load.file.dialog.invalid.url")).apply {
            (component as JEditorPane).foreground = UIUtil.getErrorForeground()
          }.visibleIf(invalidUrlPredicate).align(Align.CENTER)
        }
      }.bind(model::option.toMutableProperty(), GoLoadToPlaygroundAction.GoLoadOption::class.java)
    }
    content.minimumSize = LOAD_FILE_DIALOG_MINIMAL_DIMENSION
    return content
  }
}
