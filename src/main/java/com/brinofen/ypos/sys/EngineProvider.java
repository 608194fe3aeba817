/*
 * Hands out DeviceInfo.getInstance(), with each call synchronized on the EngineProvider class.
 */
package com.brinofen.ypos.sys;

public final class EngineProvider {
    public static synchronized DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance();
    }
}
