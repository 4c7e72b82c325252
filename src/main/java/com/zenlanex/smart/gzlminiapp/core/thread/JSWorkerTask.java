package com.zenlanex.smart.gzlminiapp.core.thread;

/** A piece of work for the mini app's JS thread (see JSWorkerThread). */
public interface JSWorkerTask extends Runnable {
}
