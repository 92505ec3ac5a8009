/*
 * Supplies the LevelHud view; LevelController stores one as view2.
 */
package app.board;

public interface ViewProvider {

    public LevelHud getView();
}
