// Stand-in for the IDE platform's ControlFlowException: marks exceptions that steer control flow and are not errors.
package com.intellij.openapi.diagnostic

interface ControlFlowException
