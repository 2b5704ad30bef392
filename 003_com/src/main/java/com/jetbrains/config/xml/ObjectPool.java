package com.jetbrains.config.xml;

/** A pool of reusable objects made by its factory; its other members are reached only through hidden keys. */
public class ObjectPool<T> {
  private final int capacity;
  private final BaseProxy factory;
  private final long key;

  public ObjectPool(int capacity, BaseProxy factory, long key) {
    this.capacity = capacity;
    this.factory = factory;
    this.key = key;
  }
}
