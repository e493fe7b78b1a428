/*
 * Declares one callback, onPlayComplete, for implementers told that play has completed.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface CanLearnListener {
    void onPlayComplete();
}
