package com.solvivik.smart.apibean;

public class ProblemOrderVo {

}
