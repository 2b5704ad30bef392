// Stand-in for the IDE platform's rd UI model class BeBehaviorControl: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

/** A control that carries the client-side behaviour (focus, closing) of the [control] it wraps. */
class BeBehaviorControl(val control: BeControl) : BeControl()
