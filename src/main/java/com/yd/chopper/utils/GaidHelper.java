/*
 * Binds to the identifier service and waits on a one-slot queue for the binder that the connection
 * callback delivers. It then makes one raw Binder call and reads the id string from the reply.
 */
package com.yd.chopper.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Google advertising id from Google Play services' identifier service. Blocking: call it off the
 * main thread. Throws when Google Play services is missing or does not answer.
 */
public class GaidHelper {
    public static String getGaid(Context context) throws Exception {
        // Throws NameNotFoundException when the package is absent, before any binding is tried.
        context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        final LinkedBlockingQueue<IBinder> binder = new LinkedBlockingQueue<>(1);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Connection callbacks arrive on the main thread, so a caller blocking the main
                // thread never receives the binder and times out.
                binder.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("advertising id service not found");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder service = binder.poll(10, TimeUnit.SECONDS);
            if (service == null) {
                throw new IllegalStateException("advertising id service timed out");
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service reported before the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(conn);
        }
    }
}
