package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/**
 * deleteAIAssistant's params: the history row to delete.
 */
public class DeleteReq {
    public Long primaryId;
}
