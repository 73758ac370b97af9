/*
 * Stand-in for the Baidu ad SDK's listener type as the remotely loaded part (002_remote) names it:
 * the events of com.baidu.mobads.AdViewListener.
 */
package com.baidu.mobads.remote;

public interface AdViewListener extends com.baidu.mobads.AdViewListener {
}
