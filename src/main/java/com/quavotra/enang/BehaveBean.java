/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavotra.enang;

public class BehaveBean {
}
