package com.solvivik.module.connect.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * GATT lookups, and a queue of GATT requests sent one at a time in the order they were queued.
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

    /**
     * Requests wait here and go to the device one at a time, as a phone takes only one GATT request
     * at a time: execute sends the first when none is pending; clear, called from the GATT callback
     * of the pending request, ends it and sends the next.
     */
    public static class RequestQueue {
        private final LinkedList<Callable<Boolean>> requests = new LinkedList<>();
        private boolean pending;

        public synchronized void queueWriteCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            requests.add(() -> {
                characteristic.setValue(value);
                return gatt.writeCharacteristic(characteristic);
            });
        }

        public synchronized void queueReadCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            requests.add(() -> gatt.readCharacteristic(characteristic));
        }

        public synchronized void queueWriteDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
            requests.add(() -> {
                descriptor.setValue(value);
                return gatt.writeDescriptor(descriptor);
            });
        }

        /** Sends the next request unless one is pending; a request the phone refuses is skipped. */
        public synchronized void execute() {
            while (!pending && !requests.isEmpty()) {
                Callable<Boolean> next = requests.poll();
                // Pending before it goes, as its answer may come before the call returns.
                pending = true;
                boolean sent;
                try {
                    sent = next.call();
                } catch (Exception e) {
                    sent = false;
                }
                if (!sent) {
                    pending = false;
                }
            }
        }

        /** The pending request is answered: the next one goes. */
        public synchronized void clear() {
            pending = false;
            execute();
        }

        public synchronized int size() {
            return requests.size();
        }
    }
}
