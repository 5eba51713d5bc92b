package solnoria.com.core_app.common.multiviewadapter_new;

import solnoria.com.core_app.common.multiviewadapter_new.util.Mode;
import solnoria.com.core_app.utils.ViewHolderJobScheduler;

/**
 * RecyclerView adapter built of sections (see BaseMultiViewAdapter), with a selection mode that
 * its sections inherit unless they set their own.
 */
public class MultiViewAdapter extends BaseMultiViewAdapter {

    private Mode selectionMode = Mode.NONE;

    // The adapter's own job queue; a binder hosting a nested list marks it destroyed on unbind.
    private final ViewHolderJobScheduler uiJobScheduler = new ViewHolderJobScheduler();

    public ViewHolderJobScheduler getUiJobScheduler() {
        return uiJobScheduler;
    }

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
