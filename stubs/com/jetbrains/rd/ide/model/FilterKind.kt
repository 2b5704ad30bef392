// Stand-in for the IDE platform's rd model class FilterKind: only the members the project calls.
package com.jetbrains.rd.ide.model

enum class FilterKind { Console, StackTrace, All }
