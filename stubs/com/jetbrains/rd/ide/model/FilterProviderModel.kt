// Stand-in for the IDE platform's rd model class FilterProviderModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** The client asks the backend's console filters about its text, and tells which found link was clicked. */
class FilterProviderModel {
  val applyFilter: RdCall<FilterContext, List<FilterHighlighterModelBase>> = RdCall()
  val navigate: Signal<FilterNavigationContext> = Signal()
}

val IProtocol.filterProviderModel: FilterProviderModel get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
