// Stand-in for the IDE platform's BalloonBuilder: only the members the project calls.
package com.intellij.openapi.ui.popup

interface BalloonBuilder {
  fun setHideOnClickOutside(hide: Boolean): BalloonBuilder
  fun setShowCallout(show: Boolean): BalloonBuilder
  fun setHideOnLinkClick(hide: Boolean): BalloonBuilder
}
