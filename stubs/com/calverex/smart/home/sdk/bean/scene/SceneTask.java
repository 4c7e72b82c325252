// Stand-in for the vendor cloud SDK's scene action bean (a scene's task): only the executor that
// names what the task does.
package com.calverex.smart.home.sdk.bean.scene;

public class SceneTask {

    private String actionExecutor;

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }
}
