/*
 * Describes a network request as loading, success or failure.
 */
package com.calverex.smart.message.base.bean.result;

public class NetworkState {


    public Status status;


    /**
     * The shared LOADING and SUCCESS instances keep these defaults; only the failure factory sets
     * code and msg.
     */
    public String code = "0";

    public String msg = "";

    public static NetworkState LOADING = new NetworkState(Status.LOADING);
    public static NetworkState SUCCESS = new NetworkState(Status.SUCCESS);


    public static NetworkState falied(String code, String msg) {
        return new NetworkState(Status.FAILED, code, msg);
    }

    private NetworkState(Status status) {
        this.status = status;
    }

    private NetworkState(Status status, String code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }



}
