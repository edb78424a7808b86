package app.launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side binder proxy. Each method writes its arguments into a parcel in a fixed order and
 * sends them under a fixed transaction code. The remote service reads by the same order and code,
 * so reordering writes or changing a code breaks the call without any compile error.
 */
public final class MeasurementServiceProxy extends BinderProxy implements MeasurementServiceInterface {
    public MeasurementServiceProxy(IBinder binder) {
        // The interface descriptor passed here must match the one the remote stub checks.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 3);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void registerCallback(EventInfo eventInfo, ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, eventInfo);
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        // Methods that return nothing use transact. Methods that need a value use
        // transactForResult and read it from the reply parcel.
        transact(1, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void sendEventLog(long timestamp, String name, String origin, String callingPackageName) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeLong(timestamp);
        obtainParcel.writeString(name);
        obtainParcel.writeString(origin);
        obtainParcel.writeString(callingPackageName);
        transact(10, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void resetData(ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        transact(4, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void unregisterCallback(ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        transact(18, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void logBundle(Bundle bundle, ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, bundle);
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        transact(19, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final List<UserProperty> getUserProperties(String packageName, String origin, String propertyName, boolean includeAll) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(null);
        obtainParcel.writeString(origin);
        obtainParcel.writeString(propertyName);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // A boolean goes over the binder as an int, 1 for true and 0 for false. The remote side
        // must read it back with readInt.
        obtainParcel.writeInt(includeAll ? 1 : 0);
        Parcel transactForResult = transactForResult(15, obtainParcel);
        // The list must be fully built before the reply is recycled, because a recycled parcel
        // returns to the pool and may be reused.
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(UserProperty.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void clearConditionalProperties(ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        transact(6, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void getSessionId(ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        transact(20, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void setUserProperty(UserProperty userProperty, ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, userProperty);
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        transact(2, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final void setConditionalProperty(ConditionalProperty conditionalUserProperty, ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, conditionalUserProperty);
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        transact(12, obtainParcel);
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final List<ConditionalProperty> getConditionalProperties(String packageName, String filterPropertyName, ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(packageName);
        obtainParcel.writeString(filterPropertyName);
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        Parcel transactForResult = transactForResult(16, obtainParcel);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(ConditionalProperty.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final String getAppInstanceId(ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        Parcel transactForResult = transactForResult(11, obtainParcel);
        // readString gives null if the service wrote a null string.
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final List<UserProperty> getUserPropertiesFiltered(String packageName, String origin, boolean includeAll, ResultCallback resultCallback) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(packageName);
        obtainParcel.writeString(origin);
        ClassLoader classLoader = ParcelUtils.classLoader;
        obtainParcel.writeInt(includeAll ? 1 : 0);
        ParcelUtils.writeValue(obtainParcel, resultCallback);
        Parcel transactForResult = transactForResult(14, obtainParcel);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(UserProperty.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final byte[] exportBytes(EventInfo eventInfo, String name) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeValue(obtainParcel, eventInfo);
        obtainParcel.writeString(name);
        Parcel transactForResult = transactForResult(9, obtainParcel);
        // createByteArray gives null if the service wrote a null array.
        byte[] createByteArray = transactForResult.createByteArray();
        transactForResult.recycle();
        return createByteArray;
    }

    @Override // app.launcher.MeasurementServiceInterface
    public final List<ConditionalProperty> getOriginConditionalProperties(String origin, String propertyName, String triggeredEventName) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(null);
        obtainParcel.writeString(propertyName);
        obtainParcel.writeString(triggeredEventName);
        Parcel transactForResult = transactForResult(17, obtainParcel);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(ConditionalProperty.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }
}
