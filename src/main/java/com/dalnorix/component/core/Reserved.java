/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalnorix.component.core;

class Reserved {
}
