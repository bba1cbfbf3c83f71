/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrovia.parcelmemo;

public class juseok {
}
