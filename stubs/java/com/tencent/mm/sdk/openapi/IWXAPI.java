package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API handle (not served by any registry). The app only declares a
 * field of this type, so the interface is bare.
 */
public interface IWXAPI {
}
