// Stand-in for the vendor stencil's tablet style adapter: how a screen lays out on a pad.
package com.calverex.stencil.base.activity;

public interface PadStyleAdapter {
}
