package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * getSingleAIAssistant's params.
 */
public class SingleReq {
    public Long primaryId;
}
