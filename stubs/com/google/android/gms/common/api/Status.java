// Stand-in for com.google.android.gms.common.api.Status (play-services-basement): a status code and
// message, parcelable so it can ride in intents.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the library's Status, this stub holds no resolution PendingIntent or ConnectionResult, so
 * it has no hasResolution or startResolutionForResult, and only the code and message are compared
 * and parcelled.
 */
public final class Status implements Parcelable {

    public static final Status RESULT_SUCCESS = new Status(CommonStatusCodes.SUCCESS, null);
    public static final Status RESULT_INTERNAL_ERROR = new Status(CommonStatusCodes.INTERNAL_ERROR, null);

    private final int statusCode;
    private final String message;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.message = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return message;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Status)) {
            return false;
        }
        Status other = (Status) o;
        return statusCode == other.statusCode && (message == null ? other.message == null : message.equals(other.message));
    }

    @Override
    public int hashCode() {
        return 31 * statusCode + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + (message != null ? message : CommonStatusCodes.getStatusCodeString(statusCode)) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(message);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
