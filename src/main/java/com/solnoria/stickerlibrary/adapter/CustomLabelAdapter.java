/*
 * Grid adapter for sticker icons that shows bundled drawables directly. For downloaded stickers it
 * either decodes bytes already held by the item or fetches the GIF from its URL. A fetched GIF is
 * drawn only if the row still shows the same position; its bytes are then stored on the item and
 * written back through LabelTable, so later binds skip the download. Taps go to the listener set
 * with setLabelClickListener.
 */
package com.solnoria.stickerlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.solnoria.stickerlibrary.R;
import com.solnoria.stickerlibrary.common.UtilView;
import com.solnoria.stickerlibrary.common.listener.OnGifListener;
import com.solnoria.stickerlibrary.common.load.LoadGifImage;
import com.solnoria.stickerlibrary.items.CustomLabelIconGridView;
import com.solnoria.stickerlibrary.items.LabelGlobalIcon;
import com.solnoria.stickerlibrary.items.LabelIcon;
import com.solnoria.stickerlibrary.items.LabelResourceIcon;
import com.solnoria.stickerlibrary.sqlite.LabelTable;

import java.util.List;

public class CustomLabelAdapter extends ArrayAdapter<LabelIcon> {

    public CustomLabelAdapter(Context context, List<LabelIcon> data) {
        super(context, R.layout.emojicon_item, data);
    }

    public CustomLabelAdapter(Context context, LabelIcon[] data) {
        super(context, R.layout.emojicon_item, data);
    }

    CustomLabelIconGridView.OnLabelIconClickedListener emojiClickListener;

    public void setLabelClickListener(CustomLabelIconGridView.OnLabelIconClickedListener eListener) {
        emojiClickListener = eListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_label_icon, null);
            ViewHolder holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_label_icon);
            convertView.setTag(holder);
        }

        LabelIcon labelIcon = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Records which position this row is bound to now, so the asynchronous download callback
        // can tell whether the row has since been recycled for another item.
        holder.position = position;
        if (labelIcon instanceof LabelResourceIcon) {
            holder.icon.setImageResource(((LabelResourceIcon) labelIcon).getResourceId());
        } else if (labelIcon instanceof LabelGlobalIcon) {
            LabelGlobalIcon labelGlobalIcon = (LabelGlobalIcon) labelIcon;
            byte[] imageByte = labelGlobalIcon.getImageData();
            if (imageByte != null) {
                // Cached bytes are decoded with BitmapFactory into a Bitmap; decodeByteArray
                // returns null for bytes it cannot decode.
                holder.icon.setImageBitmap(UtilView.getImage(imageByte));
            } else {
                final LoadGifImage loadGifImage = new LoadGifImage();
                // Placeholder shown until the download arrives, so a recycled row does not keep
                // the previous item's image.
                holder.icon.setImageResource(R.drawable.icon_solnoria);
                // Download the gif, show it and cache its bytes in the database
                loadGifImage.getByteArrayGifTarget(getContext(), labelGlobalIcon.getImageUrl(), position, new OnGifListener() {
                    @Override
                    public void getBytes(int index, byte[] bytes) {
                        // Example: a download starts for position 3, then the row is recycled for
                        // position 10. holder.position is now 10, so the GIF is not drawn here,
                        // but item 3 still gets its bytes and its database row.
                        if (holder.position == index) {
                            UtilView.loadGifImage(holder.icon, bytes);
                        }
                        ((LabelGlobalIcon) getItem(index)).setImageData(bytes);
                        new LabelTable(getContext()).update((LabelGlobalIcon) getItem(index));
                    }
                });
            }
        }
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiClickListener.onLabelIconClicked(getItem(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        int position;
    }
}
