/*
 * Receives a result code and an optional Bundle over Binder IPC and hands them to a
 * ResultReceiver.b_2 instance. ResultReceiverStub registers itself under DESCRIPTOR, answers
 * interface queries with that string, and unpacks the result transaction. ResultReceiverProxy only
 * holds a remote IBinder and returns it from asBinder.
 */
package app.result.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.IInterface;
import android.support.v4.os.ResultReceiver;

public interface IResultReceiver extends IInterface {

    public static abstract class ResultReceiverStub extends Binder implements IResultReceiver {
        public static final int ON_RESULT = 0;
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public ResultReceiverStub() {
            // Registering the stub under DESCRIPTOR lets queryLocalInterface on this binder return
            // the stub itself instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Transaction code 1 is the one unpacked here; the cast below requires every stub
                // instance to be a ResultReceiver.b_2, or it throws ClassCastException.
                case 1: {
                    // The sender must have written the same descriptor token first; a mismatch
                    // throws before anything is read.
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle resultData;

                    // A nonzero int flag means a Bundle follows, and zero means the sender passed
                    // null, so no Bundle bytes are read.
                    if ((0 != data.readInt())) {

                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {

                        resultData = null;
                    }
                    ((ResultReceiver.b_2) this).this$0.b(resultCode, resultData);

                    return true;
                }
            }
            // Any other code, including ON_RESULT, falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class ResultReceiverProxy implements IResultReceiver {
            public android.os.IBinder remote;

            public ResultReceiverProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

        }
    }
}
