// Stand-in for the vendor Archer cell-list library's cell base (outside code, not served): a cell with
// the list control that ArcherListManager hands it when it makes the cell.
package com.calverex.smart.archer.api

import com.calverex.smart.archer.api.cell.IArcherCell

abstract class AbsBaseArcherCell : IArcherCell {
    lateinit var containerControl: ArcherContainerControl
}
