// Stand-in for the IDE platform's build-view API (FailureResult): only the members the project calls.
package com.intellij.build.events

interface FailureResult : EventResult
