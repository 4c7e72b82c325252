// Stand-in for React Native's UI manager (not served in a version this build can use): a view
// manager for a view without JS children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
