// Stand-in for the IDE platform's rd model class BuildEventModel: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A build event as a client's build view gets it; ids are the backend's numbers for build entities. */
abstract class BuildEventModel {
  abstract val buildId: Long
  abstract val eventId: Long
  abstract val eventParentId: Long?
  abstract val eventTime: Long
  abstract val eventMessage: String
}
