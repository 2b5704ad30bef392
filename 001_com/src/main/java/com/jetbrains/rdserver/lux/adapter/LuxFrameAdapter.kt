package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Frame

/** A frame of the backend shown on a client. */
class LuxFrameAdapter(outerLifetime: Lifetime, model: LxPanel, window: Frame) : LuxComponentAdapter(outerLifetime, model, window)
