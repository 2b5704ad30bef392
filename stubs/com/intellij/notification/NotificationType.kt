// Stand-in for the IDE platform's NotificationType: only the members the project calls.
package com.intellij.notification

enum class NotificationType { IDE_UPDATE, INFORMATION, WARNING, ERROR }
