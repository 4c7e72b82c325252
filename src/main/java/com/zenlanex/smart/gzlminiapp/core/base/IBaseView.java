package com.zenlanex.smart.gzlminiapp.core.base;

/** The view side of a presenter: the screen it updates. */
public interface IBaseView {
}
