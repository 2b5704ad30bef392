package com.intellij.ide.remote;

/** A cached asset that is served remotely (only tested for and cast to). */
public interface RemoteAssetProxy {
}
