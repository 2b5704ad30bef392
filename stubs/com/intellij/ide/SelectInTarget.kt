// Stand-in for the IDE platform's SelectInTarget: a view that can show a file; only the members the project calls.
package com.intellij.ide

interface SelectInTarget
