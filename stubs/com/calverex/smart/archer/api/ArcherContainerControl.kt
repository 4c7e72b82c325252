// Stand-in for the vendor Archer cell-list library's list control (outside code, not served): what a
// cell calls when its data changed, so the list asks it again whether it shows and redraws it.
package com.calverex.smart.archer.api

import com.calverex.smart.archer.api.cell.IArcherCell

interface ArcherContainerControl {
    fun updateCell(cell: IArcherCell)
}
