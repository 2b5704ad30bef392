// Stand-in for the IDE platform's IdeFrame: only the members the project calls.
package com.intellij.openapi.wm

/** A frame of the IDE (a project's main window or the welcome screen). */
interface IdeFrame
