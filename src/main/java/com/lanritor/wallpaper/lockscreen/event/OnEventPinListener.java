/*
 * Callbacks for PIN entry, each carrying the entered number or a boolean match result.
 */
package com.lanritor.wallpaper.lockscreen.event;

public interface OnEventPinListener {

    void InputListener(String number);

    void CorrectListener(boolean isCorrect);

    void IncorrectListener(String number);

}
