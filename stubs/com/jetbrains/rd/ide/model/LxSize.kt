// Stand-in for the IDE platform's Lux rd model class LxSize: only the members the project calls.
package com.jetbrains.rd.ide.model

data class LxSize(val width: Int, val height: Int)
