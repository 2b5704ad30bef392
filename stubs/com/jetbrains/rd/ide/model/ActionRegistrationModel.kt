// Stand-in for the IDE platform's rd model class ActionRegistrationModel: only the members the project calls.
package com.jetbrains.rd.ide.model

/** An action as a client registers it: its id, and its children's ids for a group. */
data class ActionRegistrationModel(val id: String, val isGroup: Boolean = false)
