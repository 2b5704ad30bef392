// Stand-in for the IDE platform's Lux rd model class LxLocalComponentId: only the members the project calls.
package com.jetbrains.rd.ide.model

data class LxLocalComponentId(val value: Int)
