/*
 * Holds the fixed catalogue of label icons and looks one up by its string id. Each entry pairs an
 * id with a drawable resource through LabelResourceIcon.fromResourceId. The id is what
 * LabelRecentsManager saves and what getIcon matches when recents are restored.
 * CustomLabelIconGridView shows this array when it is given no icons of its own.
 */
package com.solnoria.stickerlibrary.data;

import com.solnoria.stickerlibrary.R;
import com.solnoria.stickerlibrary.items.LabelIcon;
import com.solnoria.stickerlibrary.items.LabelResourceIcon;

/**
 * Class with a list of default icons
 *
 */
public class Hellboy {

    /**
     * 37 entries with ids "1" to "38", with "24" not among them. Every entry uses the same
     * drawable, so only the id tells entries apart. Ids must stay unique, because getIcon returns
     * the first match and saved recents are restored by id alone.
     */
    public static final LabelIcon[] DATA = new LabelIcon[]{
            LabelResourceIcon.fromResourceId("1", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("2", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("3", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("4", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("5", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("6", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("7", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("8", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("9", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("10", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("11", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("12", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("13", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("14", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("15", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("16", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("17", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("18", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("19", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("20", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("21", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("22", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("23", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("25", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("26", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("27", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("28", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("29", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("30", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("31", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("32", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("33", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("34", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("35", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("36", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("37", R.drawable.zo_manh_lon_roi),
            LabelResourceIcon.fromResourceId("38", R.drawable.zo_manh_lon_roi)};


    /**
     * Linear scan using equals: getIcon("5") returns DATA[4], the fifth entry. An id that is not
     * listed, such as "24", or a null id matches nothing and returns null, which loadRecents
     * treats as an entry to skip.
     */
    public static LabelIcon getIcon(String id){
        for (int i = 0; i < DATA.length; i++)
            if (DATA[i].getGlobalId().equals(id))
                return DATA[i];
        return null;
    }
}
