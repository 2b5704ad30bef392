/*
 * Holds the shared user-data key and normalization regex used by both rename processors.
 */
@file:JvmName("GoRenameFieldDefinitionProcessorKt")

package com.selradex.refactor.rename

import com.intellij.openapi.util.Key

val TAG_VALUES_TO_REPLACE: Key<List<String>> = Key.create("TAG_VALUES_TO_REPLACE")
val TAG_VALUE_NORMALIZATION_REGEX = Regex("[^a-zA-Z0-9]+")
