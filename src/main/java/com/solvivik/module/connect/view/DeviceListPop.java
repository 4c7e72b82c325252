/*
 * A centered popup that shows a titled, vertical list of devices. The adapter exists from
 * construction, so devices and the click listener can be supplied before onCreate runs. onCreate
 * then binds the title and attaches that same adapter. Click positions from the listener map back
 * to devices through getDevice.
 */
package com.solvivik.module.connect.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.adapter.BluetoothDeviceAdapter;
import com.solvivik.module.connect.bean.Device;

public class DeviceListPop extends CenterPopupView {

  private String title;
  /**
   * Creating the adapter with the field keeps devices added before onCreate; they appear once the
   * list is attached.
   */
  private BluetoothDeviceAdapter adapter = new BluetoothDeviceAdapter();
  private OnItemClickListener itemClickListener;

  public DeviceListPop(@NonNull Context context, String title) {
    super(context);
    this.title = title;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    TextView titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText(title);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  public void addDevice(Device device) {
    adapter.addData(device);
  }

  /**
   * The position is an index into the adapter's current data, as delivered by the item click
   * listener.
   */
  public Device getDevice(int position) {
    return adapter.getItem(position);

  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.pop_device_list;
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    // The adapter delivers the clicks; the listener is also kept in the field.
    adapter.setOnItemClickListener(itemClickListener);
  }
}
