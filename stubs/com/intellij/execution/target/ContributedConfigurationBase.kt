// Stand-in for the IDE platform's ContributedConfigurationBase: only the members the project calls.
package com.intellij.execution.target

abstract class ContributedConfigurationBase(val typeId: String)
