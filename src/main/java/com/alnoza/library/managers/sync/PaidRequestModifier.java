/*
 * Implements RequestModifier by appending the query parameter paid=0 to the given builder.
 */
package com.alnoza.library.managers.sync;

public final class PaidRequestModifier implements RequestModifier {

    @Override
    public UrlBuilder modifyRequest(final UrlBuilder builder) {
        return builder.addParam("paid", "0");
    }
}
