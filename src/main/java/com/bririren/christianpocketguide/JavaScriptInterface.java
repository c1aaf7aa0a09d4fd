/*
 * Empty class with no fields or methods.
 */
package com.bririren.christianpocketguide;

public class JavaScriptInterface {
}
