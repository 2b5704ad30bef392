package com.jetbrains.rd.platform.codeWithMe.property

/** The value held by a [LockedProperty]: not set yet, or one of the states a shared resource can be in. */
sealed interface PropertyValue

data object NotSetValue : PropertyValue

data object ExclusiveValue : PropertyValue

data object SharedValue : PropertyValue

data object ReadyValue : PropertyValue

data object ClosedValue : PropertyValue
