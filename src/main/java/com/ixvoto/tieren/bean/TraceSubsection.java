/*
 * Three-string record that can be passed through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same order (trail_id, node, lastNode), because the fields are read
 * back by position.
 */
package com.ixvoto.tieren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TraceSubsection implements Parcelable {

    public String trail_id;
    public String node;
    public String lastNode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trail_id);
        dest.writeString(this.node);
        dest.writeString(this.lastNode);
    }

    public TraceSubsection() {
    }

    public TraceSubsection(String trail_id, String node, String lastNode) {
        this.trail_id = trail_id;
        this.node = node;
        this.lastNode = lastNode;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * swap the values.
     */
    protected TraceSubsection(Parcel in) {
        this.trail_id = in.readString();
        this.node = in.readString();
        this.lastNode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TraceSubsection> CREATOR = new Parcelable.Creator<TraceSubsection>() {
        @Override
        public TraceSubsection createFromParcel(Parcel source) {
            return new TraceSubsection(source);
        }

        @Override
        public TraceSubsection[] newArray(int size) {
            return new TraceSubsection[size];
        }
    };
}
