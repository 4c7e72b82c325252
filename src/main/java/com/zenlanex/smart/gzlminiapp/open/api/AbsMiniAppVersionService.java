package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

/** Service by which the host asks for the mini-app container's version. */
public abstract class AbsMiniAppVersionService extends MicroService {
}
