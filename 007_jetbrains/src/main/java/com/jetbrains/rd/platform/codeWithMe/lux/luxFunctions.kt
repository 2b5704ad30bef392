/*
 * Converts AWT point, size and cursor to the model's types, the reverse of fromLx.
 */
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point

fun Point.toLx(): LxPoint = LxPoint(x, y)

fun Dimension.toLx(): LxSize = LxSize(width, height)

/**
 * Only the cursor's type number is carried, not any image.
 */
fun Cursor.toLx(): LxCursor = LxCursor(type)

/** The model's point as an AWT point. */
fun LxPoint.fromLxInt(): Point = Point(x, y)
