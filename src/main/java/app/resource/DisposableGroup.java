/*
 * Keeps a batch of disposables together with skin, font, texture and region references, and
 * releases them as one unit. dispose calls dispose on each listed item, empties the list, and
 * drops the font and texture references.
 */
package app.resource;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class DisposableGroup implements Disposable {
    /**
     * Starts with room for 6 entries and grows as more are added.
     */
    public final Array<Disposable> disposables = new Array(6);
    public Skin skin;
    public BitmapFont font;
    public Texture texture;
    public TextureRegion region;

    @Override
    public final void dispose() {
        Array.ArrayIterator<Disposable> iterator = this.disposables.iterator();

        while (iterator.hasNext()) {
            Disposable item = iterator.next();
            item.dispose();
        }

        this.disposables.clear();
        this.font = null;
        this.texture = null;
    }
}
