package com.calverex.smart.activator.core.kit.bean;

/**
 * A product as the cloud describes it: its id, name and icon.
 */
public class ProductInfoBean {
    private String productId;
    private String name;
    private String icon;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
