package app.font;

/**
 * Platform hook handed to the free-font loader with every font it generates (LorroLix.freeListener).
 */
public interface FreeListener {
}
