package com.solvivik.smart.bean.recipeBean;

public class MenuDiyParaBean {

}
