package com.intellij.ide.editorbanner;

public class Playtime2Manager {
}
