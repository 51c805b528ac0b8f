/*
 * Accumulates a URL string: addParam adds "?" while none is present and "&" after that, and
 * appends key and value unencoded. Example: "base" with a=1 then b=2 gives "base?a=1&b=2".
 */
package com.alnoza.library.managers.sync;

public final class UrlBuilder {
    StringBuilder url;

    public UrlBuilder(final String url) {
        this.url = new StringBuilder(url);
    }

    public UrlBuilder addParam(final String key, final String value) {
        if (!url.toString().contains("?")) {
            url.append("?");
        } else {
            url.append("&");

        }
        url.append(key).append("=").append(value);
        return this;
    }
}
