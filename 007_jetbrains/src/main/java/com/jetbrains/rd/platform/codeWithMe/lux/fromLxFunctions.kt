/*
 * Converts the model's size, cursor and rectangle to AWT types, copying them field by field.
 */
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Rectangle

/** The model's size, cursor and rectangle as AWT ones. */
fun LxSize.fromLx(): Dimension = Dimension(width, height)

/**
 * The cursor travels as a predefined AWT cursor id. getPredefinedCursor throws
 * IllegalArgumentException for an id outside the predefined range.
 */
fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)
