package solnoria.com.core_app.common.multiviewadapter_new;

import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;

/**
 * RecyclerView adapter built of sections (see BaseMultiViewAdapter), with a selection mode that
 * its sections inherit unless they set their own.
 */
public class MultiViewAdapter extends BaseMultiViewAdapter {

    private Mode selectionMode = Mode.NONE;

    public Mode getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(Mode selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public Mode getDefaultSelectionMode() {
        return selectionMode;
    }
}
