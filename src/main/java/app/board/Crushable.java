/*
 * Declares only animateExplode, so every kind of hittable board piece is handled through this one
 * call.
 */
package app.board;

/**
 * Something a match or blast hits on the board: an element or one of its attachments (lock,
 * frozen, covering, weed, producer) or a fence. animateExplode plays the hit and takes one layer
 * off, or the whole thing.
 */
public interface Crushable {
    void animateExplode();
}
