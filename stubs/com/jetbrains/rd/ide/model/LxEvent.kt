// Stand-in for the IDE platform's Lux rd model class LxEvent: only the members the project calls.
package com.jetbrains.rd.ide.model

/** An input event a client sends for a backend window it draws. */
abstract class LxEvent
