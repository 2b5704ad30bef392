// Stand-in for the IDE platform's build-view API (FinishBuildEvent): only the members the project calls.
package com.intellij.build.events

interface FinishBuildEvent : FinishEvent
