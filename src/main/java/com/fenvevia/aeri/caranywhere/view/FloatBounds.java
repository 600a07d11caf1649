package com.fenvevia.aeri.caranywhere.view;

/**
 * Stores floating point bounds of a rectangle.
 * 
 */
public class FloatBounds {
	/**
	 * Plain mutable fields with no ordering rule between the edges.
	 */
	public float left;
	public float right;
	public float top;
	public float bottom;
}
