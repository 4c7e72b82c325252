package com.solvivik.module.connect.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.LinkedList;
import java.util.UUID;

/**
 * GATT lookups, and a queue of GATT requests that execute sends in the order they were queued.
 */
public class GattUtils {

    public static RequestQueue createRequestQueue() {
        return new RequestQueue();
    }

    public static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public static BluetoothGattDescriptor getDescriptor(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, serviceUuid, characteristicUuid);
        return characteristic == null ? null : characteristic.getDescriptor(descriptorUuid);
    }

    /** Requests wait here until execute sends them; clear drops those not sent. */
    public static class RequestQueue {
        private final LinkedList<Runnable> requests = new LinkedList<>();

        public synchronized void queueWriteCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            requests.add(() -> gatt.writeCharacteristic(characteristic));
        }

        public synchronized void queueReadCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            requests.add(() -> gatt.readCharacteristic(characteristic));
        }

        public synchronized void queueWriteDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
            requests.add(() -> {
                descriptor.setValue(value);
                gatt.writeDescriptor(descriptor);
            });
        }

        /** Sends the requests in order. */
        public void execute() {
            while (true) {
                Runnable next;
                synchronized (this) {
                    next = requests.poll();
                }
                if (next == null) {
                    return;
                }
                next.run();
            }
        }

        public synchronized void clear() {
            requests.clear();
        }

        public synchronized int size() {
            return requests.size();
        }
    }
}
