// Stand-in for the IDE platform's GridBagConstraints builder: only the members the project calls.
package com.intellij.util.ui;

import java.awt.Insets;

/** Constraints for a GridBagLayout filled row by row; each row starts from the defaults set here. */
public class GridBag extends java.awt.GridBagConstraints {
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private int defaultFill = NONE;

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  /** The first cell of the next row (row 0 the first time), with the default anchor, weight and fill and no insets. */
  public GridBag nextLine() {
    gridy = gridy == RELATIVE ? 0 : gridy + 1;
    gridx = 0;
    anchor = defaultAnchor;
    weightx = defaultWeightX;
    fill = defaultFill;
    insets = new Insets(0, 0, 0, 0);
    return this;
  }

  public GridBag insetTop(int top) {
    insets.top = top;
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets.bottom = bottom;
    return this;
  }
}
