// Stand-in for the activator UI kit's category grid entry (com.calverex.smart.activator.ui.kit.bean):
// one group of the level-two category grid, with its title and the categories it shows.
package com.calverex.smart.activator.ui.kit.bean;

import java.util.ArrayList;
import java.util.List;

public class GrideData {
    private String title;
    private List<Object> items = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<Object> getItems() { return items; }
    public void setItems(List<Object> items) { this.items = items; }
}
