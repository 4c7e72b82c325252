/*
 * Holds the extra part of an audit event: the resolved IPs and the business data.
 */
package com.calverex.netaudit.event;

import java.util.List;
import java.util.Map;

public class ExtraBean {
    public List<String> ipList;//额外参数
    public Map<String, Object> business;
}
