// Stand-in for the vendor Archer cell-list library's cell kinds (outside code, not served).
package com.calverex.smart.archer.anno;

public enum CellType {
    DEFAULT
}
