// Stand-in for the IDE platform's build-view API (StartEvent): only the members the project calls.
package com.intellij.build.events

interface StartEvent : BuildEvent
