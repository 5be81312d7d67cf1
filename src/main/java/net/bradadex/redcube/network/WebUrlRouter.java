/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package net.bradadex.redcube.network;

public class WebUrlRouter {
}
