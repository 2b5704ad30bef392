// Stand-in for the IDE platform's rd model class FilePositionModel: only the members the project calls.
package com.jetbrains.rd.ide.model

data class FilePositionModel(val filePath: String, val line: Int, val column: Int)
