// Stand-in for the vendor camera SDK's player callback type OnRenderZoomListener (no video is rendered, so it is
// only handed on).
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderZoomListener {
}
