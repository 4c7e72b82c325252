// Stand-in for the vendor scene SDK's value rule: "$<data point> <operator> <value>" of a device condition.
package com.calverex.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.List;

public class ValueRule {
    private final List<Object> expr = new ArrayList<>();

    public static ValueRule newInstance(String dpKey, String operator, int value) {
        ValueRule rule = new ValueRule();
        rule.expr.add("$" + dpKey);
        rule.expr.add(operator);
        rule.expr.add(value);
        return rule;
    }

    public List<Object> getExpr() {
        return expr;
    }
}
