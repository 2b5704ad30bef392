// Stand-in for the IDE platform's build-view API (SuccessResult): only the members the project calls.
package com.intellij.build.events

interface SuccessResult : EventResult
