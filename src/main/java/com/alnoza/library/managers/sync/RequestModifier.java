/*
 * Contract for a step that takes a UrlBuilder and returns a UrlBuilder.
 */
package com.alnoza.library.managers.sync;

public interface RequestModifier {
    UrlBuilder modifyRequest(UrlBuilder builder);
}
