// Stand-in for the IDE platform's POM target (a non-PSI thing that can be navigated to): only the members the project calls.
package com.intellij.pom

interface PomTarget
