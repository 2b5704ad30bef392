package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.time.Duration

/** Holds the UI thread for the set delay on each of its turns, so the UI answers as over a slower link; zero lets it be. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val delay = MutableStateFlow(Duration.ZERO)

  fun setDelay(delay: Duration) {
    this.delay.value = delay
  }

  fun launchUiDelaysProcessor(): Job = scope.launch(Dispatchers.EDT) {
    delay.collectLatest { current ->
      while (current.isPositive()) {
        Thread.sleep(current.inWholeMilliseconds)
        yield()
      }
    }
  }
}
