// Stand-in for the IDE platform's rd UI model class BeTextBox: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty

class BeTextBox(text: IProperty<String>) : BeAbstractText(text)
