// Stand-in for the IDE platform's Lux rd model class LxGraphics: the backend's drawing of a window; the stand-in carries none.
package com.jetbrains.rd.ide.model

class LxGraphics
