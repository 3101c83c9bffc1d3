package com.welvibex.b52.userclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One layer of a machine, from getMachineLayer. x is the layer number, rowCount its number of
 * slots; targetCount less currentCount is what is missing. type is the layer's state, with the
 * codes of MachineSpace.type. Parcelable, because the layer list hands it to the slot screen.
 */
public class MachineLayer implements Parcelable {
    private int x;
    private int rowCount;
    private int targetCount;
    private int currentCount;
    private int type;

    public static final Creator<MachineLayer> CREATOR = new Creator<MachineLayer>() {
        @Override
        public MachineLayer createFromParcel(Parcel in) {
            return new MachineLayer(in);
        }

        @Override
        public MachineLayer[] newArray(int size) {
            return new MachineLayer[size];
        }
    };

    public MachineLayer() {
    }

    MachineLayer(Parcel in) {
        x = in.readInt();
        rowCount = in.readInt();
        targetCount = in.readInt();
        currentCount = in.readInt();
        type = in.readInt();
    }

    public int getX() {
        return x;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(rowCount);
        dest.writeInt(targetCount);
        dest.writeInt(currentCount);
        dest.writeInt(type);
    }
}
