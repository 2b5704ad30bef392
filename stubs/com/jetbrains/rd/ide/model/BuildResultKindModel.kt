// Stand-in for the IDE platform's rd model class BuildResultKindModel: only the members the project calls.
package com.jetbrains.rd.ide.model

enum class BuildResultKindModel { Success, Failure, Skipped, Other }
