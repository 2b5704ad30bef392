package com.jetbrains.U.a;

public class W {
}
