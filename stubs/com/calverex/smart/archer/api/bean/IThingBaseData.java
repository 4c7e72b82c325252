// Stand-in for the vendor Archer cell-list library's cell data type (outside code, not served): what a
// cell's bind may hand back about its data.
package com.calverex.smart.archer.api.bean;

public interface IThingBaseData<T> {
}
