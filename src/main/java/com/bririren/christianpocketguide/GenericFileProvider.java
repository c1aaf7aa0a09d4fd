/*
 * Declares GenericFileProvider as a subclass of b_2 with no added members.
 */
package com.bririren.christianpocketguide;

import b.c.c.b_2;

public class GenericFileProvider extends b_2 {
}
