// Stand-in for the IDE platform's Lux rd model class LxRectangle: only the members the project calls.
package com.jetbrains.rd.ide.model

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)
