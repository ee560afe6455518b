/*
 * Stand-in for XKeyboardView (com.kw.lib.ui.keyboardview): a small working replacement written
 * from this app's callers. Not the library's code.
 */
package com.kw.lib.ui.keyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * An on-screen keyboard (layouts from the app's res/xml) that reports key presses as text to an
 * {@link IOnKeyboardListener}: a key's label (or its code as a character, or its output text) is
 * inserted; the delete key ({@link Keyboard#KEYCODE_DELETE}) deletes; the cancel and done keys
 * hide the keyboard.
 */
public class XKeyboardView extends KeyboardView {

    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreviewEnabled(false);
        setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (listener != null) {
                        listener.onDeleteKeyEvent();
                    }
                } else if (primaryCode == Keyboard.KEYCODE_CANCEL || primaryCode == Keyboard.KEYCODE_DONE) {
                    setVisibility(GONE);
                } else if (listener != null) {
                    listener.onInsertKeyEvent(textOf(primaryCode));
                }
            }

            @Override
            public void onText(CharSequence text) {
                if (listener != null) {
                    listener.onInsertKeyEvent(text.toString());
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /** The label of the key with this code, or the code as a character. */
    private String textOf(int code) {
        if (getKeyboard() != null) {
            for (Keyboard.Key key : getKeyboard().getKeys()) {
                if (key.codes != null && key.codes.length > 0 && key.codes[0] == code && key.label != null) {
                    return key.label.toString();
                }
            }
        }
        return new String(Character.toChars(code));
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the keys pressed.
     */
    public interface IOnKeyboardListener {

        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }
}
