package com.zenlanex.smart.gzlminiapp.core.check;

/** What an entrance check tells its chain to do next. */
public enum CheckAction {
    WAITING,
    TO_NEXT,
    SUCCESS,
    FAIL
}
