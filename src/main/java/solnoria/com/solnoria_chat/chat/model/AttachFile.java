/*
 * Holds one chat attachment as a parcelable value: an id, display name, path, chat item position
 * and source screen name. The create factory derives the name from the path's last URI segment and
 * the id from the path's hash. The Parcel constructor and writeToParcel move the five fields
 * through a Parcel in one fixed order.
 */
package solnoria.com.solnoria_chat.chat.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AttachFile implements Parcelable {
    private int id;
    private String name;
    private String realPath;
    private int positionChatItem;
    private String fromActivity = "main";

    public AttachFile(int id, String name, String realPath, int position, String fromActivity) {
        this.id = id;
        this.name = name;
        this.realPath = realPath;
        this.positionChatItem = position;
        this.fromActivity = fromActivity;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on one side
     * alone would shift every later value.
     */
    protected AttachFile(Parcel in) {
        id = in.readInt();
        name = in.readString();
        realPath = in.readString();
        positionChatItem = in.readInt();
        fromActivity = in.readString();
    }

    public static final Creator<AttachFile> CREATOR = new Creator<AttachFile>() {
        @Override
        public AttachFile createFromParcel(Parcel in) {
            return new AttachFile(in);
        }

        @Override
        public AttachFile[] newArray(int size) {
            return new AttachFile[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRealPath() {
        return realPath;
    }

    /**
     * Returns null for a null or empty path or when parsing throws; name is null when the path has
     * no segment, and equal paths yield equal ids.
     */
    public static AttachFile create(String realPath, int position, String fromActivity) {
        try {
            if (realPath == null || realPath.length() == 0) {
                return null;
            }
            Uri uri = Uri.parse(realPath);
            String name = uri.getLastPathSegment();
            int id = realPath.hashCode();
            AttachFile attachFile = new AttachFile(id, name, realPath, position, fromActivity);
            return attachFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(realPath);
        dest.writeInt(positionChatItem);
        dest.writeString(fromActivity);
    }

    public int getPositionChatItem() {
        return positionChatItem;
    }

}
