// Stand-in for the IDE platform's rd model class TextAttributesKeyModel: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A colour key as the protocol names it, with its fallback. */
data class TextAttributesKeyModel(val externalName: String, val fallbackKey: TextAttributesKeyModel? = null)
