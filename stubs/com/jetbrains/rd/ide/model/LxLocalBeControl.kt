// Stand-in for the IDE platform's Lux rd model class LxLocalBeControl: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

/** A local component shown as a control model. */
class LxLocalBeControl(val control: BeControl) : LxLocalComponent()
