// Stand-in for the vendor Matter SDK (outside code, not served): the node id answer of the node allocation request.
package com.calverex.sdk.matter.model.bean;

public class MatterNodeId {
}
