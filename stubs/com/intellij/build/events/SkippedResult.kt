// Stand-in for the IDE platform's build-view API (SkippedResult): only the members the project calls.
package com.intellij.build.events

interface SkippedResult : EventResult
