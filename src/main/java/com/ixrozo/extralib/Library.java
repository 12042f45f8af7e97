/*
 * A final class with no members, holding no state or behaviour.
 */
package com.ixrozo.extralib;

public final class Library {}
