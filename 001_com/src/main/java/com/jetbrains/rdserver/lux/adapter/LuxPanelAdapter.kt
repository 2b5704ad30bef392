package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Window

/** A window that hosts a component of the backend shown on a client (see LuxHostService.luxifyComponent). */
class LuxPanelAdapter(outerLifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(outerLifetime, model, window)
