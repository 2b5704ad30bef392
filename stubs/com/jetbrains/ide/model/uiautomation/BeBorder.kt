// Stand-in for the IDE platform's rd UI model class BeBorder: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

/** A border drawn around a control. */
abstract class BeBorder
