package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** The protocol form of a colour key, with its fallbacks. */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName, fallbackAttributeKey?.toModel())
