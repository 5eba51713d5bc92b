package solnoria.com.core_app.common.multiviewadapter;

import solnoria.com.core_app.common.multiviewadapter_new.BaseMultiViewAdapter;
import solnoria.com.core_app.common.multiviewadapter_new.Section;
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper;
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;

/**
 * Adapter of data managers (sections), each row made by the first binder that can bind its item.
 * Selection modes are numbers: 0 none, 1 single, 2 single or none, 3 multiple; expansion modes
 * likewise.
 */
public class RecyclerAdapter extends BaseMultiViewAdapter {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_SINGLE_OR_NONE = 2;
    public static final int SELECTION_MODE_MULTIPLE = 3;

    private int selectionMode = SELECTION_MODE_NONE;
    private int expandableMode = SELECTION_MODE_NONE;
    private int groupExpandableMode = SELECTION_MODE_NONE;
    private InfiniteLoadingHelper dynamicLoadingHelper;

    public void registerBinder(ItemBinder<?, ?> binder) {
        registerItemBinders(binder);
    }

    public void registerBinders(ItemBinder<?, ?>... binders) {
        registerItemBinders(binders);
    }

    public void addDataManager(Section dataManager) {
        addSection(dataManager);
    }

    public void addDataManager(int index, Section dataManager) {
        addSection(index, dataManager);
    }

    public void removeDataManager(Section dataManager) {
        removeSection(dataManager);
    }

    /**
     * Adapter position of the manager's first row, or -1.
     */
    public int indexDataManager(Section dataManager) {
        return getIndexItem(dataManager);
    }

    public void removeAll() {
        removeAllSections();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public Mode getDefaultSelectionMode() {
        switch (selectionMode) {
            case SELECTION_MODE_SINGLE:
            case SELECTION_MODE_SINGLE_OR_NONE:
                return Mode.SINGLE;
            case SELECTION_MODE_MULTIPLE:
                return Mode.MULTIPLE;
            default:
                return Mode.NONE;
        }
    }

    /**
     * In mode 1 a tap on the selected row keeps it selected; in mode 2 it clears it.
     */
    @Override
    public void onItemSelectionToggled(int position) {
        if (selectionMode == SELECTION_MODE_SINGLE && isItemSelected(position)) return;
        super.onItemSelectionToggled(position);
    }

    public void setExpandableMode(int expandableMode) {
        this.expandableMode = expandableMode;
    }

    public void setGroupExpandableMode(int groupExpandableMode) {
        this.groupExpandableMode = groupExpandableMode;
    }

    /**
     * Expands or collapses a row as the expandable mode allows: none in mode 0, one row at a time
     * in modes 1 and 2.
     */
    @Override
    public void onItemExpansionToggled(int position) {
        if (expandableMode == SELECTION_MODE_NONE) return;
        if (expandableMode != SELECTION_MODE_MULTIPLE && !isItemExpanded(position)) {
            for (int i = 0; i < getItemCount(); i++) {
                if (i != position && isItemExpanded(i)) super.onItemExpansionToggled(i);
            }
        }
        super.onItemExpansionToggled(position);
    }

    /**
     * Adapter position of the loading row, or -1 while it is not shown.
     */
    public int getIndexLoadingHelper() {
        InfiniteLoadingHelper helper = dynamicLoadingHelper != null ? dynamicLoadingHelper : getInfiniteLoadingHelper();
        if (helper == null || helper.getSection().getCount() == 0) return -1;
        return getIndexItem(helper.getSection());
    }

    /**
     * Puts a loading row after the managers added so far, until removeDynamicInfiniteLoadingHelper.
     */
    public void setDynamicInfiniteLoadingHelper(InfiniteLoadingHelper helper) {
        if (dynamicLoadingHelper == helper) return;
        if (dynamicLoadingHelper != null) removeSection(dynamicLoadingHelper.getSection());
        dynamicLoadingHelper = helper;
        registerItemBinders(helper.getItemBinder());
        helper.setAdapter(this);
        addSection(helper.getSection());
    }

    public void removeDynamicInfiniteLoadingHelper(InfiniteLoadingHelper helper) {
        if (dynamicLoadingHelper != helper || helper == null) return;
        removeSection(helper.getSection());
        dynamicLoadingHelper = null;
    }
}
