/*
 * Empty class; the node providers in this package extend the library class of the same name
 * instead.
 */
package net.bradadex.redcube.adapter.node;

public class BaseNodeProvider {
}
