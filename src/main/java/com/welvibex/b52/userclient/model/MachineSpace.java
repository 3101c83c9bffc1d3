package com.welvibex.b52.userclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One slot of a machine layer, from getMachineSpace and sent back in a Replenishment. x is the
 * layer, y the slot in it; total is the capacity, currentCount what it holds and targetNumber
 * what is still to add. type is 100 normal, 200 short, 300 goods to change, 400 empty, 500 new
 * goods. Parcelable, because the slot screens pass it to each other.
 */
public class MachineSpace implements Parcelable {
    private int x;
    private int y;
    private String goodsName;
    private int currentCount;
    private int total;
    private int targetNumber;
    private int type;

    public static final Creator<MachineSpace> CREATOR = new Creator<MachineSpace>() {
        @Override
        public MachineSpace createFromParcel(Parcel in) {
            return new MachineSpace(in);
        }

        @Override
        public MachineSpace[] newArray(int size) {
            return new MachineSpace[size];
        }
    };

    public MachineSpace() {
    }

    MachineSpace(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        goodsName = in.readString();
        currentCount = in.readInt();
        total = in.readInt();
        targetNumber = in.readInt();
        type = in.readInt();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getTotal() {
        return total;
    }

    public int getTargetNumber() {
        return targetNumber;
    }

    public void setTargetNumber(int targetNumber) {
        this.targetNumber = targetNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(goodsName);
        dest.writeInt(currentCount);
        dest.writeInt(total);
        dest.writeInt(targetNumber);
        dest.writeInt(type);
    }
}
