package com.intellij.shared.records;

public class RecordInfo {
}
