/*
 * Holds a titled practice set, made of a list of items and an int array, and writes it to and
 * rebuilds it from an Android Parcel. The Parcel constructor must read fields in the same order
 * writeToParcel writes them: title, item list, then int array. The item list goes through the
 * nested item class's own CREATOR and writeToParcel.
 */
package fenlalor.paintboard.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PracticeData implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<PracticeData> CREATOR = new Creator<PracticeData>() {
        @Override
        public PracticeData createFromParcel(Parcel in) {
            return new PracticeData(in);
        }

        @Override
        public PracticeData[] newArray(int size) {
            return new PracticeData[size];
        }
    };
    private ArrayList<PracticeItem> practiceItem;
    private int[] practiceArray;
    private String title;

    public PracticeData() {
    }

    /**
     * Reads in the same order writeToParcel writes; reordering either side shifts every later
     * read. A list or array that was written as null comes back as null.
     */
    protected PracticeData(Parcel in) {
        title = in.readString();
        practiceItem = in.createTypedArrayList(PracticeItem.CREATOR);
        practiceArray = in.createIntArray();
    }

    /**
     * Returns the stored array itself, not a copy, so changes by the caller alter this object.
     */
    public int[] getPracticeArray() {
        return practiceArray;
    }

    public ArrayList<PracticeItem> getPracticeItem() {
        return practiceItem;
    }

    public String getTitle() {
        return title;
    }

    public void setPracticeArray(int[] practiceArray) {
        this.practiceArray = practiceArray;
    }

    public void setPracticeItem(ArrayList<PracticeItem> practiceItem) {
        this.practiceItem = practiceItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(practiceItem);
        dest.writeIntArray(practiceArray);
    }

    public static class PracticeItem implements Parcelable {
        public static final Creator<PracticeItem> CREATOR = new Creator<PracticeItem>() {
            @Override
            public PracticeItem createFromParcel(Parcel in) {
                return new PracticeItem(in);
            }

            @Override
            public PracticeItem[] newArray(int size) {
                return new PracticeItem[size];
            }
        };
        private boolean isNetwork;
        private String strImage;
        private int img;

        public PracticeItem() {
        }

        /**
         * Mirrors the item's writeToParcel order: string, int, then flag byte.
         */
        protected PracticeItem(Parcel in) {
            strImage = in.readString();
            img = in.readInt();
            // Any nonzero byte reads back as true; the writer only sends 1 or 0.
            isNetwork = in.readByte() != 0;
        }

        public int getImg() {
            return img;
        }

        public String getStrImage() {
            return strImage;
        }

        public boolean isNetwork() {
            return isNetwork;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public void setNetwork(boolean network) {
            isNetwork = network;
        }

        public void setStrImage(String strImage) {
            this.strImage = strImage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(strImage);
            dest.writeInt(img);
            dest.writeByte((byte) (isNetwork ? 1 : 0));
        }
    }

}
