/*
 * Carries the actual step count, time, speed and completion rate as strings. It implements
 * Parcelable so it can travel inside an Intent or Bundle. writeToParcel writes the four fields in
 * a fixed order, and CREATOR rebuilds the object through the protected constructor, which reads
 * them back in that same order.
 */
package com.ixvoto.tieren.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SportsActual implements Parcelable {

    public String stepCountComplete;//实际步数
    public String time; //时间
    public String speed; //速度（公里/小时）
    public String percentComplete;//完成率

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stepCountComplete);
        dest.writeString(this.time);
        dest.writeString(this.speed);
        dest.writeString(this.percentComplete);
    }

    public SportsActual() {
    }

    /**
     * The read order here must match the write order in writeToParcel; swapping two lines would
     * put values into the wrong fields.
     */
    protected SportsActual(Parcel in) {
        this.stepCountComplete = in.readString();
        this.time = in.readString();
        this.speed = in.readString();
        this.percentComplete = in.readString();
    }

    public static final Parcelable.Creator<SportsActual> CREATOR = new Parcelable.Creator<SportsActual>() {
        @Override
        public SportsActual createFromParcel(Parcel source) {
            return new SportsActual(source);
        }

        @Override
        public SportsActual[] newArray(int size) {
            return new SportsActual[size];
        }
    };
}
