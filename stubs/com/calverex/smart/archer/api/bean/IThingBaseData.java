// Stand-in for the vendor device-detail page's cell data type (the page is a host program, not
// rebuilt).
package com.calverex.smart.archer.api.bean;

public interface IThingBaseData {
}
