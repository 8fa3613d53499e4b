/*
 * Marker interface with no methods, implemented by both gift sources.
 */
package com.prisario.appwall.loader;

public interface GiftSource {}
