/*
 * Stand-in for the vendor's domain audit service: tells whether a domain is black-listed (1),
 * grey-listed (2) or neither (0).
 */
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCheckDomainService extends MicroService {
    public abstract int checkDomain(String domain);
}
