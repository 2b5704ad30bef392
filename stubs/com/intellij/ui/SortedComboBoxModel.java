// Stand-in for the IDE platform's SortedComboBoxModel: a combo model kept in comparator order.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class SortedComboBoxModel<T> extends AbstractListModel<T> implements ComboBoxModel<T> {
  private final Comparator<? super T> myComparator;
  private final List<T> myItems = new ArrayList<>();
  private Object mySelected;

  public SortedComboBoxModel(Comparator<? super T> comparator) {
    myComparator = comparator;
  }

  @Override
  public synchronized int getSize() {
    return myItems.size();
  }

  @Override
  public synchronized T getElementAt(int index) {
    return myItems.get(index);
  }

  /**
   * This stub fires no event, unlike the platform model. JComboBox learns of a model's selection
   * change only from a contentsChanged event, so its item and action listeners stay silent.
   */
  @Override
  public void setSelectedItem(Object anItem) {
    mySelected = anItem;
  }

  @Override
  public Object getSelectedItem() {
    return mySelected;
  }

  public void add(T item) {
    addAll(List.of(item));
  }

  public void addAll(Collection<? extends T> items) {
    synchronized (this) {
      myItems.addAll(items);
      myItems.sort(myComparator);
    }
    fireContentsChanged(this, 0, getSize());
  }

  public void clear() {
    synchronized (this) {
      myItems.clear();
    }
    mySelected = null;
    fireContentsChanged(this, 0, 0);
  }
}
