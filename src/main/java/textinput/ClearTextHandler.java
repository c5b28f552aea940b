/*
 * editText is a public field set after construction, so it may still be null.
 */
package textinput;

import android.widget.EditText;

/**
 * Handed to ActionClickListener by its caller: the field whose text is cleared, and what follows.
 */
public abstract class ClearTextHandler {
    public EditText editText;

    public abstract void onTextCleared();
}
