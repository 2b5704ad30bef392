// Stand-in for the IDE platform's usage-statistics input event: only the members the project calls.
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
}
