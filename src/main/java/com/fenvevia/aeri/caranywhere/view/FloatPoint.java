package com.fenvevia.aeri.caranywhere.view;

/**
 * Stores floating point coordinates of a point.
 * 
 */
public class FloatPoint {
  /**
   * Plain mutable coordinates, shared and reused by layout code.
   */
  public float x;
  public float y;
}
