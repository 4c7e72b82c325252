package com.solvivik.smart.bean;

public class OrderTypeBean {

}
