/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalnorix.common.util;

public class Placeholder{
}
