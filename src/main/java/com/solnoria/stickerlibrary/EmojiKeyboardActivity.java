/*
 * Demo screen that builds the sticker keyboard in code. It wires a click listener that toasts the
 * tapped icon's global id, registers two hard-coded sticker categories with their GIF icons
 * through addLabelTab, then calls show. Category and icon objects are filled through setters
 * before being passed in. show runs only after both tabs are added.
 */
package com.solnoria.stickerlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solnoria.stickerlibrary.items.CustomLabelIconGridView;
import com.solnoria.stickerlibrary.items.LabelCategory;
import com.solnoria.stickerlibrary.items.LabelGlobalIcon;
import com.solnoria.stickerlibrary.items.LabelIcon;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class EmojiKeyboardActivity extends Activity {

    private View ll_root;
    private GifImageView iv_gif;
    private EmojiKeyboard ek_send_chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_keyboard);
        ll_root = findViewById(R.id.ll_root);

        iv_gif = findViewById(R.id.iv_gif);

        ek_send_chat = findViewById(R.id.ek_send_chat);
        // Receives each icon tap from the keyboard; the toast shows getGlobalId so the id carried
        // by a tapped icon can be checked by hand.
        ek_send_chat.setOnLabelIconClickedListener(new CustomLabelIconGridView.OnLabelIconClickedListener() {
            @Override
            public void onLabelIconClicked(LabelIcon icon) {
                Toast.makeText(EmojiKeyboardActivity.this, "global id = " + icon.getGlobalId(), Toast.LENGTH_SHORT).show();
            }
        });

        LabelCategory labelCategory1 = new LabelCategory();
        labelCategory1.setCategoryId("1");
        labelCategory1.setStatus(1);
        labelCategory1.setImageUrl("http://stickers.example/media/sticker/sticker1/1.jpg");
        List<LabelGlobalIcon> listGlobalIcon1 = new ArrayList<>();
        LabelGlobalIcon labelGlobalIcon1 = new LabelGlobalIcon();
        labelGlobalIcon1.setGlobalId("1");
        labelGlobalIcon1.setCategoryId("1");
        labelGlobalIcon1.setImageUrl("http://stickers.example/media/sticker/sticker1/1.gif");
        listGlobalIcon1.add(labelGlobalIcon1);
        ek_send_chat.addLabelTab(labelCategory1, listGlobalIcon1);

        LabelCategory labelCategory2 = new LabelCategory();
        labelCategory2.setCategoryId("2");
        labelCategory2.setStatus(1);
        labelCategory2.setImageUrl("http://stickers.example/media/sticker/sticker2/2.jpg");
        List<LabelGlobalIcon> listGlobalIcon2 = new ArrayList<>();
        LabelGlobalIcon labelGlobalIcon2 = new LabelGlobalIcon();
        // Global id "1" repeats the id already used in category "1", so the toast alone cannot
        // tell these two icons apart.
        labelGlobalIcon2.setGlobalId("1");
        labelGlobalIcon2.setCategoryId("2");
        labelGlobalIcon2.setImageUrl("http://stickers.example/media/sticker/sticker1/3.gif");
        listGlobalIcon2.add(labelGlobalIcon2);

        LabelGlobalIcon labelGlobalIcon3 = new LabelGlobalIcon();
        labelGlobalIcon3.setGlobalId("2");
        labelGlobalIcon3.setCategoryId("2");
        labelGlobalIcon3.setImageUrl("http://stickers.example/media/sticker/sticker1/2.gif");
        // Category "2" is passed with two icons, against one for category "1".
        listGlobalIcon2.add(labelGlobalIcon3);
        ek_send_chat.addLabelTab(labelCategory2, listGlobalIcon2);

        // Called last, after both addLabelTab calls, so the keyboard is shown once both categories
        // have been handed over.
        ek_send_chat.show();
    }
}
