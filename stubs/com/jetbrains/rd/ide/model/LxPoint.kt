// Stand-in for the IDE platform's Lux rd model class LxPoint: only the members the project calls.
package com.jetbrains.rd.ide.model

data class LxPoint(val x: Int, val y: Int)
