// Stand-in for the IDE platform's build-view API (EventResult): only the members the project calls.
package com.intellij.build.events

interface EventResult
