package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the RongCloud push message: who sent it and what the notification says.
 */
public class PushNotificationMessage implements Parcelable {
    /**
     * RongCloud's push message carries more than this, such as the conversation type and the
     * sender's details. Only these four strings are stored and parcelled here.
     */
    private final String targetId;
    private final String targetUserName;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String targetUserName, String pushTitle, String pushContent) {
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(targetUserName);
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
