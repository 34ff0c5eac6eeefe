/*
 * Routes Cronet's cancel and failure callbacks to abstract methods that subclasses implement. Both
 * overrides are final, so every cancel or failure passes through these forwarders with its
 * arguments unchanged.
 */
package com.main.apis.client;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

/**
 * A [UrlRequest.Callback] implementation with nullable [onCanceled] and
 * [onFailed] methods.
 */
public abstract class NullTolerantUrlRequestCallback extends UrlRequest.Callback {

    @Override
    public final void onCanceled(UrlRequest request, UrlResponseInfo info) {
        onCanceledNullable(request, info);
    }

    @Override
    public final void onFailed(UrlRequest request, UrlResponseInfo info, CronetException e) {
        onFailedNullable(request, info, e);
    }

    /**
     * Receives the arguments of onCanceled exactly as Cronet delivered them, with no null check
     * before this call.
     */
    public abstract void onCanceledNullable(UrlRequest request, UrlResponseInfo info);

    public abstract void onFailedNullable(UrlRequest request, UrlResponseInfo info, CronetException e);
}
