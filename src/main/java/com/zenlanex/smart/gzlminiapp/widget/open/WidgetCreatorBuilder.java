/*
 * Has only a private constructor, so no outside code can instantiate it.
 */
package com.zenlanex.smart.gzlminiapp.widget.open;

public class WidgetCreatorBuilder {

    private WidgetCreatorBuilder() {

    }

}
