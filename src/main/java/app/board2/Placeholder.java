/*
 * Empty final class with no members, so it carries no state or behaviour.
 */
package app.board2;

public final class Placeholder {
}
