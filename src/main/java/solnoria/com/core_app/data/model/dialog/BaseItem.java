package solnoria.com.core_app.data.model.dialog;

/**
 * An entry of a list dialog. Items built from a string resource keep it in textResource and
 * have no text; subclasses with their own label override getText.
 */
public class BaseItem {
    private int textResource;

    public BaseItem() {
    }

    public BaseItem(int textResource) {
        this.textResource = textResource;
    }

    public int getTextResource() {
        return textResource;
    }

    public String getText() {
        return null;
    }
}
