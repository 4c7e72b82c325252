// Stand-in for the vendor Archer cell-list library's cell contract (outside code, not served): the list
// (ArcherListManager) creates each cell, asks whether it shows, binds its view and hands it the
// page's lifecycle.
package com.calverex.smart.archer.api.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.calverex.smart.archer.api.bean.IThingBaseData

interface IArcherCell {
    fun onCreateView(parent: ViewGroup): View?

    fun onBindView(view: View): IThingBaseData<*>?

    suspend fun show(): Boolean?

    fun onCreate(context: Context?)

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
