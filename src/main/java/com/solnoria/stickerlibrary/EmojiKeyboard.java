/*
 * Builds a chat input bar with a message box, attach, browser and send buttons, and a sticker
 * panel that holds an emoji pager and a label pager, the latter built from the local label tables.
 * Callers first call show(), which inflates the layout and wires up its views, then
 * setup(rootView), which watches the root view's layout to measure the soft keyboard and size this
 * view to match. The integer currentIcons also records the panel state: while it equals
 * smileyIcons the sticker panel is closed, and while it holds keyBoardIcon the panel is open. The
 * icon toggle, touch, attach and browser handlers therefore update it together with
 * changeKeyboardAndSticker. Emoji and label clicks come back from the grid views into this class,
 * which edits the message text or forwards them to the caller's listener, and both pagers save
 * their last page through their recents managers.
 */
package com.solnoria.stickerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnoria.stickerlibrary.common.UtilFormat;
import com.solnoria.stickerlibrary.common.UtilView;
import com.solnoria.stickerlibrary.common.listener.OnPhotoListener;
import com.solnoria.stickerlibrary.common.load.LoadPhotoImage;
import com.solnoria.stickerlibrary.controller.LabelRecentsManager;
import com.solnoria.stickerlibrary.items.CustomEmojiconGridView;
import com.solnoria.stickerlibrary.items.CustomEmojiconRecentsGridView;
import com.solnoria.stickerlibrary.items.CustomLabelIconGridView;
import com.solnoria.stickerlibrary.items.CustomLabelIconRecentsGridView;
import com.solnoria.stickerlibrary.items.LabelCategory;
import com.solnoria.stickerlibrary.items.LabelGlobalIcon;
import com.solnoria.stickerlibrary.items.LabelIcon;
import com.solnoria.stickerlibrary.listener.LabelIconRecents;
import com.solnoria.stickerlibrary.listener.OnClickAddStickerButtonListener;
import com.solnoria.stickerlibrary.listener.OnClickAttachButtonListener;
import com.solnoria.stickerlibrary.listener.OnClickBrowserButtonListener;
import com.solnoria.stickerlibrary.listener.OnClickSendButtonListener;
import com.solnoria.stickerlibrary.listener.OnClickShowStickerButtonListener;
import com.solnoria.stickerlibrary.sqlite.LabelCategoryTable;
import com.solnoria.stickerlibrary.sqlite.LabelTable;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconGridView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconRecents;
import hani.momanii.supernova_emoji_library.Helper.EmojiconRecentsManager;
import hani.momanii.supernova_emoji_library.Helper.EmojiconsPopup;
import hani.momanii.supernova_emoji_library.emoji.Cars;
import hani.momanii.supernova_emoji_library.emoji.Electr;
import hani.momanii.supernova_emoji_library.emoji.Emojicon;
import hani.momanii.supernova_emoji_library.emoji.Food;
import hani.momanii.supernova_emoji_library.emoji.Nature;
import hani.momanii.supernova_emoji_library.emoji.People;
import hani.momanii.supernova_emoji_library.emoji.Sport;
import hani.momanii.supernova_emoji_library.emoji.Symbols;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the recents sink and click listener for both grid families; the grids below are
 * constructed with this instance as their listener arguments.
 */
public class EmojiKeyboard extends LinearLayout implements EmojiconRecents, LabelIconRecents, EmojiconGridView.OnEmojiconClickedListener, CustomLabelIconGridView.OnLabelIconClickedListener {

    /**
     * Layout inflated by init; initEmoji and initLabel look up their widgets through it, and
     * resetKeyboard reuses it to rebuild both pagers.
     */
    private View root;

    /**
     * Pager over the emoji grids; its adapter is an EmojisPagerAdapter whose first page is the
     * recents grid.
     */
    private ViewPager emojisPager;

    /**
     * Shown in emoji and label modes and hidden in GIF mode by the radio group listener.
     */
    private LinearLayout ll_icon_list;

    /**
     * Search box that gets the soft keyboard when the GIF option is checked; the keyboard is
     * hidden from it when either other option is checked.
     */
    private EditText et_search_gif;

    private LinearLayout ll_search_gif;

    /**
     * Pager over the label grids: page 0 is the recents grid and page n is the n-th category read
     * from LabelCategoryTable.
     */
    private ViewPager labelPager;

    /**
     * Strip to which initLabel adds one generated ImageButton per label category.
     */
    private LinearLayout label_tab;

    /**
     * Message row, hidden while the GIF search is shown.
     */
    private LinearLayout ll_message;



    /**
     * Sticker panel container; only SHOW_STICKER makes it visible.
     */
    private LinearLayout ll_stickers_layout;

    /**
     * Recents stores; each keeps the last selected page of its pager so the next build can reopen
     * on that page.
     */
    private EmojiconRecentsManager mRecentsManager;
    private LabelRecentsManager mLabelRecentsManager;

    /**
     * Index of the highlighted tab, or -1 when none is highlighted; the page selection handlers
     * use it to clear the old tab and to skip repeated selections.
     */
    private int mEmojiTabLastSelectedIndex = -1;
    private int mLabelTabLastSelectedIndex = -1;
    /**
     * Tab buttons in page order, so tab k moves its pager to page k.
     */
    private View[] mEmojiTabs;
    private View[] mLabelTabs;

    /**
     * Receives the label icon clicks that onLabelIconClicked forwards; may be left null.
     */
    private CustomLabelIconGridView.OnLabelIconClickedListener onLabelIconClickedListener;

    /**
     * Caller callbacks; each handler checks for null before calling, so any of them can be left
     * unset.
     */
    private OnClickAddStickerButtonListener onClickAddStickerButtonListener;
    private OnClickSendButtonListener onClickSendButtonListener;
    private OnClickAttachButtonListener onClickAttachButtonListener;
    private OnClickBrowserButtonListener onClickBrowserButtonListener;
    private OnClickShowStickerButtonListener onClickShowStickerButtonListener;

    /**
     * Hex color strings parsed with Color.parseColor when the pagers are built; a malformed value
     * makes parseColor throw IllegalArgumentException.
     */
    private String iconPressedColor = "#495C66";
    private String tabsColor = "#DCE1E2";
    private String backgroundColor = "#E6EBEF";

    /**
     * Radio group that switches the panel between emoji, label and GIF modes.
     */
    private RadioGroup rg_menu;

    /**
     * iv_emoji shows the toggle icon; iv_repeat_chat is only looked up here and handed out through
     * a getter.
     */
    private ImageView iv_emoji, iv_repeat_chat;

    /**
     * Action buttons; attach and website are hidden while the keyboard or the sticker panel is
     * shown.
     */
    private ImageView iv_send_message, iv_website, iv_attach;

    /**
     * Icon shown on iv_emoji while the sticker panel is open.
     */
    private int keyBoardIcon = R.drawable.ic_action_keyboard;
    
    /**
     * Icon shown on iv_emoji while the sticker panel is closed; setEmojiIcon can replace it.
     */
    private int smileyIcons = R.drawable.ic_attach_emoji;
    
    /**
     * Panel state compared against smileyIcons: equal means the panel is closed and keyBoardIcon
     * means it is open. setSizeForSoftKeyboard reads it to decide whether to pin this view to the
     * keyboard height.
     */
    private int currentIcons = smileyIcons;
    
    private EmojiconEditText et_message;

    /**
     * Last measured soft keyboard height in pixels, 0 until a measurement passes the threshold in
     * setSizeForSoftKeyboard; being static, it is shared by all instances.
     */
    public static int heightKeyboard;

    private RelativeLayout rl_emoji_icon, rl_label_icon;

    /**
     * Looked up in init and exposed only through getCheckTimerView.
     */
    private ImageView check_timer;

    /**
     * Target of setBackgroundInputMessage.
     */
    private LinearLayout ll_input_message;

    /**
     * States accepted by changeKeyboardAndSticker.
     */
    private static final int SHOW_EMPTY = 0;
    private static final int SHOW_KEYBOARD = 1;
    private static final int SHOW_STICKER = 2;

    /**
     * The constructors inflate nothing; the layout appears only after show() runs.
     */
    public EmojiKeyboard(Context context) {
        super(context);
    }

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This four-argument LinearLayout constructor exists only from API 21.
     */
    public EmojiKeyboard(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Listener setters may be called before or after show(), since the handlers read these fields
     * at click time.
     */
    public void setOnClickAddStickerButtonListener(OnClickAddStickerButtonListener onClickAddStickerButtonListener){
        this.onClickAddStickerButtonListener = onClickAddStickerButtonListener;
    }
    public void setOnClickSendButtonListener(OnClickSendButtonListener onClickSendButtonListener){
        this.onClickSendButtonListener = onClickSendButtonListener;
    }
    public void setOnClickAttachButtonListener(OnClickAttachButtonListener onClickAttachButtonListener){
        this.onClickAttachButtonListener = onClickAttachButtonListener;
    }
    public void setOnClickBrowserButtonListener(OnClickBrowserButtonListener onClickBrowserButtonListener){
        this.onClickBrowserButtonListener = onClickBrowserButtonListener;
    }
    public void setOnLabelIconClickedListener(CustomLabelIconGridView.OnLabelIconClickedListener onLabelIconClickedListener){
        this.onLabelIconClickedListener = onLabelIconClickedListener;
    }
    public void setOnClickShowStickerButtonListener(OnClickShowStickerButtonListener onClickShowStickerButtonListener){
        this.onClickShowStickerButtonListener = onClickShowStickerButtonListener;
    }
    
    /**
     * The view getters return null until show() has run init.
     */
    public ImageView getRepeatView(){
        return iv_repeat_chat;
    }

    public ImageView getCheckTimerView(){
        return check_timer;
    }

    public ImageView getSendMessageView(){
        return iv_send_message;
    }

    public ImageView getWebsiteView(){
        return iv_website;
    }

    public ImageView getAttachView(){
        return iv_attach;
    }

    /**
     * Needs show() first, because et_message is assigned in init.
     */
    public void setTextMessage(String text){
        et_message.setText(text);
    }

    public String getTextMessage(){
        return et_message.getText().toString();
    }

    public EditText getEditTextMessage(){
        return et_message;
    }
    
    /**
     * res is a drawable resource id; needs show() first.
     */
    public void setBackgroundInputMessage(int res){
        ll_input_message.setBackgroundResource(res);
    }

    /**
     * If the panel is closed, currentIcons moves to the new icon too, so the equality that means
     * closed still holds; if the panel is open, currentIcons keeps keyBoardIcon. It touches
     * iv_emoji, so show() must have run.
     */
    public void setEmojiIcon(int emojiIcons){
        if(currentIcons == smileyIcons){
            currentIcons = emojiIcons;
        }
        this.smileyIcons = emojiIcons;
        changeEmojiKeyboardIcon(iv_emoji, smileyIcons);
    }

    /**
     * Attaches the watcher to the message box; needs show() first.
     */
    public void addTextChangedListener(TextWatcher textWatcher){
        et_message.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures under the parent's specs. Its result is then passed back as
        // EXACTLY specs, so the children are measured a second time against a fixed size equal to
        // that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        int height = getMeasuredHeight();

        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId){
        iconToBeChanged.setImageResource(drawableResourceId);
    }

    /**
     * Call with the activity's root view after show(); each call registers one more global layout
     * listener.
     */
    public void setup(View rootView) {
        // Init Height Keyboard
        setSizeForSoftKeyboard(rootView);
    }

    /**
     * Stores a category and its icons in the local tables, skipping rows that already exist; null
     * arguments do nothing. Only the database changes here, and the label pager picks up the new
     * rows when initLabel runs again, as in resetKeyboard.
     */
    public void addLabelTab(final LabelCategory category, final List<LabelGlobalIcon> lstIconGroup) {
        if(category != null && lstIconGroup != null){
            LabelCategoryTable labelCategoryTable = new LabelCategoryTable(getContext());
            // A category counts as present when a row with the same category id exists.
            LabelCategory labelCategoryByGlobalId = labelCategoryTable.get(category.getCategoryId());
            if(labelCategoryByGlobalId == null){
                labelCategoryTable.insert(category);
            }

            LabelTable labelTable = new LabelTable(getContext());
            for(int i = 0; i < lstIconGroup.size(); i++){
                // An icon counts as present only when a row matches both its global id and its
                // category id, so one global id may appear under several categories.
                LabelGlobalIcon labelGlobalIcon = labelTable.get(lstIconGroup.get(i).getGlobalId(), lstIconGroup.get(i).getCategoryId());
                if(labelGlobalIcon == null){
                    labelTable.insert(lstIconGroup.get(i));
                }
            }
        }
    }
    
    /**
     * Inflates and wires the layout; it must run before the getters, the text methods or
     * setEmojiIcon are used.
     */
    public void show(){
        init(getContext());
    }
    
    /**
     * On every layout pass of rootView, estimates the soft keyboard height and resizes this view:
     * pinned to heightKeyboard while the sticker panel is open, otherwise according to the
     * existing comment below.
     */
    public void setSizeForSoftKeyboard(final View rootView){
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame leaves out the area covered by the soft keyboard, so the
                // screen height minus the frame's height gives that area plus any system bars.
                rootView.getWindowVisibleDisplayFrame(r);
                
                int screenHeight = getUsableScreenHeight(rootView);
                int heightDifference = screenHeight - (r.bottom - r.top);
                // getIdentifier returns 0 when the platform has no such dimension, and then the
                // subtraction is skipped.
                int resourceId = getContext().getResources().getIdentifier("status_bar_height",
                                            "dimen", "android");
                if (resourceId > 0) {
                    heightDifference -= getContext().getResources().getDimensionPixelSize(resourceId);
                }
                    
                // Example: screen 2000 px, visible frame from 0 to 1140, status bar 60 px gives
                // 2000 - 1140 - 60 = 800, which is above 100, so 850 is stored. A difference of
                // 100 or less takes the keyboard-closed branch.
                if (heightDifference > 100) {
                    heightDifference += 50;
                    // Returning on an unchanged height avoids calling setLayoutParams, which
                    // requests another layout and would otherwise run this listener again.
                    if(heightKeyboard == heightDifference){
                        return;
                    }
                    heightKeyboard = heightDifference;
                    // Only an open sticker panel is resized here, so it takes up the keyboard's
                    // space.
                    if(currentIcons != smileyIcons){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightKeyboard);
                        setLayoutParams(params);
                    }
                } else {
                    // With the keyboard closed, an open sticker panel keeps the last measured
                    // keyboard height. Otherwise the view shrinks back to its content. While
                    // heightKeyboard is still 0, the view also wraps its content.
                    if(currentIcons != smileyIcons && heightKeyboard > 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightKeyboard);
                        setLayoutParams(params);
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * From API 17 this returns the display height in pixels from the default display's metrics; on
     * older versions it falls back to the height of the root view.
     */
    private int getUsableScreenHeight(View rootView){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;

        } else {
            return rootView.getRootView().getHeight();
        }
    }
    
    /**
     * Inflates the layout, looks up its widgets, attaches the input handlers, builds both pagers
     * and starts in the closed state.
     */
    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views are added inside this LinearLayout and the
        // call returns this view, so root is this instance.
        root = inflater.inflate(R.layout.emoji_keyboard, this, true);
        ll_stickers_layout = root.findViewById(R.id.ll_stickers_layout);

        ll_icon_list = root.findViewById(R.id.ll_icon_list);
        et_search_gif = root.findViewById(R.id.et_search_gif);
        ll_search_gif = root.findViewById(R.id.ll_search_gif);
        label_tab = root.findViewById(R.id.label_tab);
        ll_input_message = root.findViewById(R.id.ll_input_message);

        ll_message = root.findViewById(R.id.ll_message);

        // Init Icon Emoji Keyboard
        iv_emoji = root.findViewById(R.id.iv_emoji);
        iv_attach = root.findViewById(R.id.iv_attach);
        iv_website = root.findViewById(R.id.iv_website);
        iv_send_message = root.findViewById(R.id.iv_send_message);
        iv_repeat_chat = root.findViewById(R.id.iv_repeat_chat);
        check_timer = root.findViewById(R.id.check_timer);


        rg_menu = root.findViewById(R.id.rg_menu);

        et_message = root.findViewById(R.id.et_message);
        // Touching the message box closes the sticker panel and opens the keyboard.
        et_message.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeEmojiKeyboardIcon(iv_emoji, smileyIcons);
                changeKeyboardAndSticker(SHOW_KEYBOARD);
                currentIcons = smileyIcons;
                // Returning false lets the EditText still handle the touch, so it takes focus and
                // places the cursor.
                return false;
            }
        });
        // Toggle: closed goes to open with the keyboard icon and the sticker panel; open goes back
        // to the keyboard.
        iv_emoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three lines test the old currentIcons value, so the flag has to be flipped
                // last.
                changeEmojiKeyboardIcon(iv_emoji,  currentIcons == smileyIcons ? keyBoardIcon : smileyIcons);
                changeKeyboardAndSticker(currentIcons == smileyIcons ? SHOW_STICKER : SHOW_KEYBOARD);
                currentIcons = currentIcons == smileyIcons ? keyBoardIcon : smileyIcons;
            }
        });
        // Closes the panel and keyboard and resets the toggle before the caller's attach callback
        // runs.
        iv_attach.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeKeyboardAndSticker(SHOW_EMPTY);
                changeEmojiKeyboardIcon(iv_emoji, smileyIcons);
                currentIcons = smileyIcons;
                if(onClickAttachButtonListener != null){
                    onClickAttachButtonListener.onClick();
                }
            }
        });
        // Same reset as attach, followed by the browser callback.
        iv_website.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeKeyboardAndSticker(SHOW_EMPTY);
                changeEmojiKeyboardIcon(iv_emoji, smileyIcons);
                currentIcons = smileyIcons;
                if(onClickBrowserButtonListener != null){
                    onClickBrowserButtonListener.onClick();
                }
            }
        });
        iv_send_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the text as typed; the box is cleared afterwards whether
                // or not a listener is set.
                if(onClickSendButtonListener != null){
                    onClickSendButtonListener.onClick(et_message.getText().toString());
                }
                et_message.setText("");
            }
        });
        // Switches the visible panel content among label, GIF and emoji modes.
        rg_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group rather than from checkedId; an id matching
                // none of the three options changes nothing.
                int id = group.getCheckedRadioButtonId();
                if(id == R.id.rb_label){
                    rl_emoji_icon.setVisibility(View.GONE);
                    rl_label_icon.setVisibility(View.VISIBLE);
                    ll_search_gif.setVisibility(View.GONE);
                    ll_icon_list.setVisibility(View.VISIBLE);
                    ll_message.setVisibility(View.VISIBLE);
                    UtilView.hideKeyboard(getContext(), et_search_gif);
                }else if(id == R.id.rb_gif){
                    rl_emoji_icon.setVisibility(View.GONE);
                    rl_label_icon.setVisibility(View.GONE);
                    ll_search_gif.setVisibility(View.VISIBLE);
                    ll_icon_list.setVisibility(View.GONE);
                    ll_message.setVisibility(View.GONE);
                    // GIF mode hides the message row and moves the keyboard to the GIF search box.
                    UtilView.showKeyboard(getContext(), et_search_gif);
                }else if(id == R.id.rb_emoji){
                    rl_emoji_icon.setVisibility(View.VISIBLE);
                    rl_label_icon.setVisibility(View.GONE);
                    ll_search_gif.setVisibility(View.GONE);
                    ll_icon_list.setVisibility(View.VISIBLE);
                    ll_message.setVisibility(View.VISIBLE);
                    UtilView.hideKeyboard(getContext(), et_search_gif);
                }
            }
        });

        // The pagers are built before the final call because initEmoji and initLabel assign
        // rl_emoji_icon and rl_label_icon, which changeKeyboardAndSticker needs.
        initEmoji(root);
        initLabel(root);
        changeKeyboardAndSticker(SHOW_EMPTY);
    }
    
    /**
     * Rebuilds both pagers from the current data, for example after addLabelTab, then returns to
     * the closed panel with emoji mode checked. Needs show() first.
     */
    public void resetKeyboard(){
        initEmoji(root);
        initLabel(root);
        changeEmojiKeyboardIcon(iv_emoji, smileyIcons);
        currentIcons = smileyIcons;
        changeKeyboardAndSticker(SHOW_EMPTY);
        rg_menu.check(R.id.rb_emoji);
    }
    
    /**
     * Same reset as resetKeyboard without rebuilding the pagers.
     */
    public void hideKeyboard(){
        changeEmojiKeyboardIcon(iv_emoji, smileyIcons);
        currentIcons = smileyIcons;
        changeKeyboardAndSticker(SHOW_EMPTY);
        rg_menu.check(R.id.rb_emoji);
    }

    /**
     * Applies one of the SHOW_ constants; any other value changes nothing.
     */
    private void changeKeyboardAndSticker(int state){

        switch (state){
            // Closed state: hides the keyboard and the panel, shows the attach and website
            // buttons, and restores the emoji mode layout inside the panel.
            case SHOW_EMPTY:{
                iv_attach.setVisibility(View.VISIBLE);
                iv_website.setVisibility(View.VISIBLE);
                UtilView.hideKeyboard(getContext(), et_message);
                ll_stickers_layout.setVisibility(View.GONE);
                rl_emoji_icon.setVisibility(View.VISIBLE);
                rl_label_icon.setVisibility(View.GONE);
                ll_search_gif.setVisibility(View.GONE);
                ll_icon_list.setVisibility(View.VISIBLE);
                ll_message.setVisibility(View.VISIBLE);
            }break;
            // Leaves the emoji, label and GIF visibility unchanged; only the panel, the two
            // buttons and the keyboard change.
            case SHOW_KEYBOARD:{
                ll_stickers_layout.setVisibility(View.GONE);
                iv_attach.setVisibility(View.GONE);
                iv_website.setVisibility(View.GONE);
                UtilView.showKeyboard(getContext(), et_message);
            }break;
            // onShow runs after the panel has been made visible.
            case SHOW_STICKER:{
                UtilView.hideKeyboard(getContext(), et_message);
                ll_stickers_layout.setVisibility(View.VISIBLE);
                iv_attach.setVisibility(View.GONE);
                iv_website.setVisibility(View.GONE);
                if(onClickShowStickerButtonListener != null){
                    onClickShowStickerButtonListener.onShow();
                }

            }
        }
    }

    /**
     * Builds the emoji pager, its eight tabs and the backspace key, then opens the page saved by
     * the recents manager.
     */
    private void initEmoji(View view) {
        emojisPager = (ViewPager) view.findViewById(R.id.emojis_pager);
        rl_emoji_icon = (RelativeLayout) view.findViewById(R.id.rl_emoji_icon);
        LinearLayout tabs = (LinearLayout) view.findViewById(R.id.emojis_tab);
        emojisPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                EmojiKeyboard.this.pageOfEmojiViewPagerSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        Context context = getContext();
        // Page order must match mEmojiTabs below: recents first, then the seven emoji categories.
        List<CustomEmojiconGridView> views = Arrays.asList(
                new CustomEmojiconRecentsGridView(context, null, null, this, false),
                new CustomEmojiconGridView(context, People.DATA, this, this, false),
                new CustomEmojiconGridView(context, Nature.DATA, this, this, false),
                new CustomEmojiconGridView(context, Food.DATA, this, this, false),
                new CustomEmojiconGridView(context, Sport.DATA, this, this, false),
                new CustomEmojiconGridView(context, Cars.DATA, this, this, false),
                new CustomEmojiconGridView(context, Electr.DATA, this, this, false),
                new CustomEmojiconGridView(context, Symbols.DATA, this, this, false));

        EmojisPagerAdapter emojisAdapter = new EmojisPagerAdapter(
                views);
        emojisPager.setAdapter(emojisAdapter);

        // Eight tabs, one per page above; each id must be an ImageButton because of the cast in
        // the color loop.
        mEmojiTabs = new View[8];
        mEmojiTabs[0] = view.findViewById(R.id.emojis_tab_0_recents);
        mEmojiTabs[1] = view.findViewById(R.id.emojis_tab_1_people);
        mEmojiTabs[2] = view.findViewById(R.id.emojis_tab_2_nature);
        mEmojiTabs[3] = view.findViewById(R.id.emojis_tab_3_food);
        mEmojiTabs[4] = view.findViewById(R.id.emojis_tab_4_sport);
        mEmojiTabs[5] = view.findViewById(R.id.emojis_tab_5_cars);
        mEmojiTabs[6] = view.findViewById(R.id.emojis_tab_6_elec);
        mEmojiTabs[7] = view.findViewById(R.id.emojis_tab_7_sym);
        for (int i = 0; i < mEmojiTabs.length; i++) {
            final int position = i;
            mEmojiTabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojisPager.setCurrentItem(position);
                }
            });
        }
        emojisPager.setBackgroundColor(Color.parseColor(backgroundColor));
        tabs.setBackgroundColor(Color.parseColor(tabsColor));

        for(int i = 0; i < mEmojiTabs.length; i++){
            ((ImageButton) mEmojiTabs[i]).setColorFilter(Color.parseColor(iconPressedColor));
        }
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.emojis_backspace);
        imageButton.setColorFilter(Color.parseColor(iconPressedColor));
        imageButton.setBackgroundColor(Color.parseColor(backgroundColor));
        View backspace = view.findViewById(R.id.emojis_backspace);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DEL key event dispatched to the message box deletes one character before the
                // cursor, or the selected text, just as the soft keyboard's delete key would.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                et_message.dispatchKeyEvent(event);
            }
        };

        // The library's RepeatListener drives clickListener from touch events on the backspace
        // key.
        backspace.setOnTouchListener(new EmojiconsPopup.RepeatListener(500, 50, clickListener));

        mRecentsManager = EmojiconRecentsManager.getInstance(view.getContext());

        // A saved recents page with no recent emojis would show an empty grid, so the pager starts
        // on the first category instead.
        int initPage = mRecentsManager.getRecentPage();
        if (initPage == 0 && mRecentsManager.size() == 0) {
            initPage = 1;
        }

        // After setAdapter the pager already sits on page 0, so setCurrentItem(0) would report no
        // page change; the tab is highlighted directly instead.
        if (initPage == 0) {
            pageOfEmojiViewPagerSelected(initPage);
        } else {
            emojisPager.setCurrentItem(initPage, false);
        }
    }

    /**
     * Called when an emojicon is to be added to recents.
     * @param context
     * @param emojicon to be added to recents.
     */
    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        ((EmojisPagerAdapter) emojisPager.getAdapter()).getRecentFragment()
                .addRecentEmoji(context, emojicon);
    }

    /**
     * Called when user has selected a new emojiconGridView.
     * @param i
     */
    public void pageOfEmojiViewPagerSelected(int i) {
        // Skipping a repeat keeps the tab state and the saved page unchanged.
        if (mEmojiTabLastSelectedIndex == i) {
            return;
        }

        // Values outside 0..7 fall through the switch and change nothing.
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (mEmojiTabLastSelectedIndex >= 0 && mEmojiTabLastSelectedIndex < mEmojiTabs.length) {
                    mEmojiTabs[mEmojiTabLastSelectedIndex].setSelected(false);
                }
                mEmojiTabs[i].setSelected(true);
                mEmojiTabLastSelectedIndex = i;
                // Saves the page so the next build of the pager opens on it.
                mRecentsManager.setRecentPage(i);
                break;
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {

        // A null emoji is ignored.
        if (emojicon == null) {
            return;
        }

        // A negative selection start means the box has no cursor, so the emoji is appended to the
        // end.
        int start = et_message.getSelectionStart();
        int end = et_message.getSelectionEnd();
        if (start < 0) {
            et_message.append(emojicon.getEmoji());
        } else {
            // The selection can run backwards, so min and max order it. Example: start 5 and end 2
            // replace characters 2 to 5 with the emoji; with start equal to end the emoji is
            // inserted at the cursor.
            et_message.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    // LABEL GLOBAL LIB

    /**
     * Called when a label icon is to be added to recents.
     * @param context
     * @param labelIcon to be added to recents.
     */
    @Override
    public void addRecentLabel(Context context, LabelIcon labelIcon) {
        ((LabelPagerAdapter) labelPager.getAdapter()).getRecentFragment()
                .addRecentLabel(context, labelIcon);
    }

    /**
     * Forwards the click to the caller's listener; with none set the click is dropped.
     */
    @Override
    public void onLabelIconClicked(LabelIcon labelIcon) {
        if(onLabelIconClickedListener != null){
            onLabelIconClickedListener.onLabelIconClicked(labelIcon);
        }
    }


    /**
     * Rebuilds the label pager and its tab strip from LabelCategoryTable and LabelTable, fills in
     * category images from stored bytes or a download, then opens the saved page.
     */
    private void initLabel(View view) {
        labelPager = (ViewPager) view.findViewById(R.id.label_pager);
        rl_label_icon = (RelativeLayout) view.findViewById(R.id.rl_label_icon);
        LinearLayout tabs = (LinearLayout) view.findViewById(R.id.label_tab);
        // Removes the category buttons of a previous build so that resetKeyboard does not add them
        // twice.
        tabs.removeAllViews();
        labelPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                EmojiKeyboard.this.pageOfLabelViewPagerSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        final Context context = getContext();
        final List<CustomLabelIconGridView> views = new ArrayList<>();
        views.add(new CustomLabelIconRecentsGridView(
                context,
                null,
                null,
                EmojiKeyboard.this
        ));

        // Index 0 is the recents button and category i sits at index i+1, matching the page order
        // of views.
        final List<View> labelTabList = new ArrayList<>();
        labelTabList.add(view.findViewById(R.id.label_tab_0_recents));
        final List<LabelCategory> labelCategoryList = new LabelCategoryTable(getContext()).list();
        // Each category button is 50 dp wide.
        int width = (int)UtilFormat.convertDpToPixel(50, getContext());
        if(labelCategoryList != null){
            for(int i = 0; i < labelCategoryList.size(); i++){
                ImageButton imageButton = new ImageButton(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                imageButton.setLayoutParams(layoutParams);
                imageButton.setBackgroundColor(Color.TRANSPARENT);
                imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Stored image bytes are decoded directly; otherwise the image is fetched and the
                // callback saves the bytes to the category row, so later builds use the stored
                // bytes.
                if(labelCategoryList.get(i).getImageData() != null){
                    imageButton.setImageBitmap(UtilView.getImage(labelCategoryList.get(i).getImageData()));
                }else{
                    new LoadPhotoImage().getByteArrayPNGTarget(getContext(), labelCategoryList.get(i).getImageUrl(), i, new OnPhotoListener() {
                        @Override
                        public void getBytes(int position, byte[] byteArray) {
                            ((ImageButton) labelTabList.get(position + 1)).setImageBitmap(UtilView.getImage(byteArray));
                            labelCategoryList.get(position).setImageData(byteArray);
                            new LabelCategoryTable(getContext()).update(labelCategoryList.get(position));
                        }
                    });
                }
                labelTabList.add(imageButton);
                label_tab.addView(imageButton);
            }
        }

        LabelTable labelTable = new LabelTable(getContext());

        // One grid per category, in the same order as the buttons, filled from the LabelTable rows
        // of that category.
        for(int i = 0; i < labelCategoryList.size(); i++) {
            List<LabelGlobalIcon> lstIconInfo = labelTable.list(labelCategoryList.get(i).getCategoryId());
            views.add(new CustomLabelIconGridView(
                    context, lstIconInfo.toArray(new LabelGlobalIcon[lstIconInfo.size()]),
                    EmojiKeyboard.this,
                    EmojiKeyboard.this
            ));
        }

        LabelPagerAdapter labelAdapter = new LabelPagerAdapter(views);
        labelPager.setAdapter(labelAdapter);

        // Resets the last index to -1 so that the next selection highlights a button in the new
        // set instead of being skipped because the old index matches.
        mLabelTabs = labelTabList.toArray(new View[labelTabList.size()]);
        mLabelTabs[0].setSelected(false);
        mLabelTabLastSelectedIndex = -1;
        for (int i = 0; i < mLabelTabs.length; i++) {
            final int position = i;
            mLabelTabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    labelPager.setCurrentItem(position);
                }
            });
        }
        labelPager.setBackgroundColor(Color.parseColor(backgroundColor));
        tabs.setBackgroundColor(Color.parseColor(tabsColor));

        // Every tab, including the recents button, gets the tab background drawable.
        for(int i = 0; i < mLabelTabs.length; i++){
            ((ImageButton) mLabelTabs[i]).setBackgroundResource(R.drawable.tab_background);
        }
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.label_add);
        imageButton.setBackgroundResource(R.drawable.tab_background);
        View label_add = view.findViewById(R.id.label_add);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickAddStickerButtonListener != null){
                    onClickAddStickerButtonListener.onClick();
                }
            }
        };

        // The add button only calls the caller's listener; it does not change the panel.
        label_add.setOnClickListener(clickListener);

        mLabelRecentsManager = LabelRecentsManager.getInstance(view.getContext());

        // Same start-page rule as the emoji pager: an empty recents page falls back to the first
        // category, and page 0 is highlighted directly.
        int initPage = mLabelRecentsManager.getRecentPage();
        if (initPage == 0 && mLabelRecentsManager.size() == 0) {
            initPage = 1;
        }

        if (initPage == 0) {
            pageOfLabelViewPagerSelected(initPage);
        } else {
            labelPager.setCurrentItem(initPage, false);
        }
    }

    /**
     * Called when user has selected a new label grid view.
     * @param i
     */
    public void pageOfLabelViewPagerSelected(int i) {
        // Repeats are skipped; otherwise the old button is cleared, the new one is selected and
        // the page is saved for the next build.
        if(mLabelTabLastSelectedIndex == i){
            return;
        }
        if (mLabelTabLastSelectedIndex >= 0 && mLabelTabLastSelectedIndex < mLabelTabs.length) {
            mLabelTabs[mLabelTabLastSelectedIndex].setSelected(false);
        }
        mLabelTabs[i].setSelected(true);
        mLabelTabLastSelectedIndex = i;
        mLabelRecentsManager.setRecentPage(i);
    }
    /**
     * Serves a fixed list of label grids as pager pages; the key object for each page is its view
     * itself.
     */
    private static class LabelPagerAdapter extends PagerAdapter {



        private List<CustomLabelIconGridView> views;

        /**
         * Returns the first recents grid in the list, or null if there is none; addRecentLabel
         * relies on initLabel always adding one first.
         */
        public CustomLabelIconRecentsGridView getRecentFragment(){
            for(CustomLabelIconGridView view : views){
                if(view instanceof CustomLabelIconRecentsGridView){
                    return (CustomLabelIconRecentsGridView) view;
                }
            }
            return null;
        }

        public LabelPagerAdapter(List<CustomLabelIconGridView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the view the grid reports from getRootView to the container and returns that
            // view as the page key.
            CustomLabelIconGridView view = views.get(position);
            View rootView = view.getRootView();
            container.addView(rootView, 0);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Identity comparison works because instantiateItem returns the view itself as the key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }

    /**
     * Same page scheme as LabelPagerAdapter, applied to the emoji grids; getRecentFragment serves
     * addRecentEmoji.
     */
    private static class EmojisPagerAdapter extends PagerAdapter {



        private List<CustomEmojiconGridView> views;

        public CustomEmojiconRecentsGridView getRecentFragment(){
            for(CustomEmojiconGridView view : views){
                if(view instanceof CustomEmojiconRecentsGridView){
                    return (CustomEmojiconRecentsGridView) view;
                }
            }
            return null;
        }

        public EmojisPagerAdapter(List<CustomEmojiconGridView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CustomEmojiconGridView view = views.get(position);
            View rootView = view.getRootView();
            container.addView(rootView, 0);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
}
