/*
 * Reuses the win screen's score display and replay prompt, only swapping the heading for a losing
 * message.
 */
package com.ld50.game;

public class LoseScreen extends WinScreen {
    public LoseScreen(final HF game) {
        super(game);
        text = "You lost!";
    }
}
