package com.jetbrains.config.xml;

public class RemoteCallException extends RuntimeException {
}
