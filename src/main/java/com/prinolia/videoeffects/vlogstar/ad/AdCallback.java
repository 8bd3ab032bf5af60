/*
 * One-method callback that hands over an ad of type T once it has loaded.
 */
package com.prinolia.videoeffects.vlogstar.ad;

public interface AdCallback<T> {

    void onAdLoaded(T ad);
}
