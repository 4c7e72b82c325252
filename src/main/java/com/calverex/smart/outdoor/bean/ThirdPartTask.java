package com.calverex.smart.outdoor.bean;

/**
 * The notice channels chosen on the selection page: the scene tasks as JSON, and the tag of the
 * request they answer.
 */
public class ThirdPartTask {

    private String taskTag;

    private String tasks;

    public ThirdPartTask(String taskTag, String tasks) {
        this.taskTag = taskTag;
        this.tasks = tasks;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public String getTasks() {
        return tasks;
    }
}
