// Stand-in for the vendor scene protocol's linkage builder: run a tap-to-run scene, or switch an automation on or off.
package com.calverex.scene.core.protocol.b.usualimpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkageRuleActionBuilder implements ActionBuilder {
    private String linkageOperator;
    private String linkageRuleId;

    public LinkageRuleActionBuilder setLinkageOperator(String linkageOperator) {
        this.linkageOperator = linkageOperator;
        return this;
    }

    public LinkageRuleActionBuilder setLinkageRuleId(String linkageRuleId) {
        this.linkageRuleId = linkageRuleId;
        return this;
    }

    @Override
    public Map<String, Object> build() {
        return new LinkedHashMap<>();
    }

    @Override
    public String getActionExecutor() {
        return linkageOperator;
    }

    @Override
    public String getEntityId() {
        return linkageRuleId;
    }
}
