// Stand-in for the vendor relation (current home) service's interface.
package com.calverex.smart.commonbiz.relation.api;

public interface IRelationService {
    long getCurrentGid();

    String getCurrentName();
}
