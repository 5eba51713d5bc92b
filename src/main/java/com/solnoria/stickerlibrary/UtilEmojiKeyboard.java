/*
 * Static helpers over two SQLite tables: categories go in LabelCategoryTable and sticker icons in
 * LabelTable, with fresh table objects opened from the given Context on each call. Adding a tab
 * writes only rows not yet present. Deleting a category clears its icons before the category row.
 */
package com.solnoria.stickerlibrary;

import android.content.Context;

import com.solnoria.stickerlibrary.items.LabelCategory;
import com.solnoria.stickerlibrary.items.LabelGlobalIcon;
import com.solnoria.stickerlibrary.sqlite.LabelCategoryTable;
import com.solnoria.stickerlibrary.sqlite.LabelTable;

import java.util.List;

public class UtilEmojiKeyboard {

    public static void deleteStickerCategory(Context context, String sticker_Category_Id){
        new LabelTable(context).deleteCategory(sticker_Category_Id);
        new LabelCategoryTable(context).delete(sticker_Category_Id);
    }
    /**
     * Does nothing if either argument is null. Icons are matched by the pair of global id and
     * category id, so an icon already stored for that pair keeps its old row and a repeated call
     * adds no duplicates.
     */
    public static void addStickerTab(Context context, LabelCategory labelCategory, List<LabelGlobalIcon> listGlobalIcon) {
        if (labelCategory != null && listGlobalIcon != null) {
            LabelCategoryTable labelCategoryTable = new LabelCategoryTable(context);
            if (labelCategoryTable.get(labelCategory.getCategoryId()) == null) {
                labelCategoryTable.insert(labelCategory);
            }
            LabelTable labelTable = new LabelTable(context);
            for (int i = 0; i < listGlobalIcon.size(); i++) {
                if (labelTable.get(listGlobalIcon.get(i).getGlobalId(),
                        listGlobalIcon.get(i).getCategoryId()) == null) {
                    labelTable.insert(listGlobalIcon.get(i));
                }
            }
        }
    }

    public static List<LabelCategory> getListCategory(Context context) {
        LabelCategoryTable labelCategoryTable = new LabelCategoryTable(context);
        return labelCategoryTable.list();
    }
}
