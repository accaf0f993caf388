/*
 * Carries one saved picture, with its id, modification time and file path, through a Parcel. This
 * lets it be passed in a Bundle or Intent and rebuilt on the other side.
 */
package brarotra.pubj.selfiewithpubj.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved picture in the gallery grid; selected marks it for deletion.
 */
public class GalleryItem implements Parcelable {

    private int id;
    private long lastModified;
    private String path;
    public boolean selected;

    public GalleryItem(int id, long lastModified, String path) {
        this.id = id;
        this.lastModified = lastModified;
        this.path = path;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other scrambles every item. selected travels as an int, and 0 means false.
     */
    protected GalleryItem(Parcel in) {
        id = in.readInt();
        lastModified = in.readLong();
        path = in.readString();
        selected = in.readInt() != 0;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(lastModified);
        dest.writeString(path);
        dest.writeInt(selected ? 1 : 0);
    }

    /**
     * Parcelable needs this static CREATOR field, which rebuilds items through the Parcel
     * constructor.
     */
    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
