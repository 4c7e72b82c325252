/*
 * Declares a subclass of the abstract version service that adds no members and inherits all its
 * behaviour.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService")
public class MiniAppVersionServiceImpl extends AbsMiniAppVersionService {

}
