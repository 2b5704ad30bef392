// Stand-in for the IDE platform's backend UI DSL: builds the control models; only the members the project calls.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeOrientation
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import javax.swing.Icon

fun horizontalGrid(init: HorizontalGridBuilder.() -> Unit): BeGrid = BeGrid(BeOrientation.Horizontal).also { HorizontalGridBuilder(it).init() }

fun label(text: String): BeLabel = BeLabel(text)

fun richText(text: RdRichText): BeRichText = BeRichText(text)

/** An icon control showing the property's icon for the lifetime. */
fun icon(lifetime: Lifetime, icon: IProperty<Icon>): BeIcon = BeIcon().also { control ->
  icon.advise(lifetime) { control.icon.set(it.toModel()) }
}

/** A text box editing this property both ways for the lifetime. */
fun IProperty<String>.textBox(lifetime: Lifetime): BeTextBox {
  val box = BeTextBox(com.jetbrains.rd.util.reactive.Property(value))
  advise(lifetime) { box.text.set(it) }
  box.text.advise(lifetime) { set(it) }
  return box
}

/** Makes the grid show only [element]. */
fun BeGrid.setElement(element: BeControl) {
  items.clear()
  items.add(element)
}

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin = margin }

/** Checks each text of the control with [rule] for the lifetime and keeps the result in its validation result. */
fun <T : BeAbstractText> T.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): T = apply {
  text.advise(lifetime) { value ->
    val check = rule(value)
    validationResult.set(ValidationResult(check.states, check.message))
  }
}

fun verticalGrid(init: VerticalGridBuilder.() -> Unit): BeGrid = BeGrid(BeOrientation.Vertical).also { VerticalGridBuilder(it).init() }

/** A table built row by row; [id] names the grid. */
fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): BeGrid =
  BeGrid(BeOrientation.Vertical).also { SpanGridBuilder(it).init() }

fun scrollablePanel(vertical: com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy, content: () -> BeControl): com.jetbrains.ide.model.uiautomation.BeScrollablePanel =
  com.jetbrains.ide.model.uiautomation.BeScrollablePanel(content(), vertical)

/** A label showing the property's text for the lifetime. */
fun label(text: com.jetbrains.rd.util.reactive.IPropertyView<String>, lifetime: Lifetime): BeLabel =
  BeLabel(text.value).also { label -> text.advise(lifetime) { label.text.set(it) } }

/** A text box editing the property both ways for the lifetime. */
@JvmName("textBoxFor")
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox = property.textBox(lifetime)

/** A check box editing the property both ways for the lifetime. */
fun checkbox(text: String, property: IProperty<Boolean>, lifetime: Lifetime): com.jetbrains.ide.model.uiautomation.BeCheckbox =
  com.jetbrains.ide.model.uiautomation.BeCheckbox(text, property.value).also { box ->
    property.advise(lifetime) { box.isChecked.set(it) }
    box.isChecked.advise(lifetime) { property.set(it) }
  }

/** A choice among [values], each shown by [render], editing the property both ways for the lifetime. */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, values: List<T>, render: (T) -> BeControl): com.jetbrains.ide.model.uiautomation.BeComboBox =
  com.jetbrains.ide.model.uiautomation.BeComboBox(values.map(render), values.indexOf(property.value)).also { box ->
    property.advise(lifetime) { box.selectedIndex.set(values.indexOf(it)) }
    box.selectedIndex.advise(lifetime) { index -> values.getOrNull(index)?.let { property.set(it) } }
  }

fun <T : BeControl> T.withMargin(left: Int, top: Int = 0, right: Int = 0, bottom: Int = 0): T = withMargin(BeMargin(left, top, right, bottom))

fun <T : BeControl> T.withMinSize(width: Int): T = apply { minWidth = width }

fun <T : BeControl> T.withMaxSize(width: Int): T = apply { maxWidth = width }

fun withCustomTextStyle(label: BeLabel, style: com.jetbrains.ide.model.uiautomation.BeFontStyle): BeLabel = label.apply { fontStyle = style }

/** A choice among [values], each shown by [render], starting at [selected]; [onChange] hears each value the client picks for the lifetime. */
fun <T> combobox(lifetime: Lifetime, values: List<T>, selected: T, id: String, onChange: (T) -> Unit, render: (T) -> BeControl): com.jetbrains.ide.model.uiautomation.BeComboBox =
  com.jetbrains.ide.model.uiautomation.BeComboBox(values.map(render), values.indexOf(selected)).also { box ->
    box.controlId.set(id)
    box.selectedIndex.change.advise(lifetime) { index -> values.getOrNull(index)?.let(onChange) }
  }

/** Draws [border] around the control. */
@JvmName("withBorderOf")
fun <T : BeControl> withBorder(control: T, border: com.jetbrains.ide.model.uiautomation.BeBorder): T = control.apply { this.border = border }

fun <T : BeControl> T.withBorder(border: com.jetbrains.ide.model.uiautomation.BeBorder): T = withBorder(this, border)

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredWidth = width; preferredHeight = height }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minWidth = width; minHeight = height }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxWidth = width; maxHeight = height }
