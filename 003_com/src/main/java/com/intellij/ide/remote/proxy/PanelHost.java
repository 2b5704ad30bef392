package com.intellij.ide.remote.proxy;

/** The dialog entry a collaboration banner is shown for. */
public interface PanelHost extends Entry {
}
