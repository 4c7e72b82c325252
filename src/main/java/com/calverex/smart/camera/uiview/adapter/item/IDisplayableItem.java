package com.calverex.smart.camera.uiview.adapter.item;

/** One row of a camera settings list. */
public interface IDisplayableItem<T> {
    T getItem();
}
