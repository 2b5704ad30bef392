// Stand-in for the IDE platform's rd model class MessageEventKind: only the members the project calls.
package com.jetbrains.rd.ide.model

enum class MessageEventKind { Error, Warning, Info, Statistics, Simple }
