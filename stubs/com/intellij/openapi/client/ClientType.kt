// Stand-in for the IDE platform's ClientType: only the members the project calls.
package com.intellij.openapi.client

enum class ClientType { LOCAL, CONTROLLER, GUEST }
