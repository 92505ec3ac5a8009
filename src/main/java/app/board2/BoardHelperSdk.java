// Holds the SDK part of BoardHelper that can't compile here (moved out verbatim; kept out of the build).
package app.board2;

import util.BoardUtils;
import android.content.Context;
import app.board.Element;
import app.board.FenceActor;
import app.board.LevelController;
import app.magic.HelperMagic;
import app.magic.SameMagic;
import app.match.magic.MatchSorter;
import app.match.magic.TaggedDispatcher;
import app.metrics.Codec;
import app.metrics.CodecOptions;
import app.metrics.CodecSpec;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.MagicType;
import encoding.EncodingType;
import factory.InstanceFactory;
import game.elements.MagicFactory;
import app.util.CellCollector;
import provide.Provider2;
import storage.Sprite2;
import widget.AdButton;
import widget.ButtonActor;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeListener;
import com.google.android.gms.drive.events.OnChangeListener;
import com.google.android.gms.drive.events.zzj;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzee;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Outer holder only; the nested BoardHelper carries the state.
 */
class BoardHelperSdk {
    /**
     * kind and three final Object slots, typed by the constructor. get() reads the slots as
     * providers, forEncoding reads them as a Set, a CodecSpec and a CodecOptions, and the shown
     * constructor stores a listener, a DriveId and a zzee. Each method works only on its matching
     * layout, and because the fields are final the layout never changes after construction.
     */
    static class BoardHelper implements InstanceFactory {
    private final int kind;
    private final Object first;
    private final Object second;
    private final Object third;

    @Override
    public final Object get() {
        // Here all three slots are providers, and each call builds a new Sprite2. The third
        // provider must yield an Integer.
        return new Sprite2((Context) ((Provider2) this.first).get(), (String) ((Provider2) this.second).get(), ((Integer) ((Provider2) this.third).get()).intValue());
    }

    /**
     * Each call builds a new Codec. Example: when first holds {A}, forEncoding(A) returns a Codec
     * over A, and forEncoding(B) throws with [A] in the message.
     */
    public final Codec forEncoding(EncodingType encodingType) {
        Set set = (Set) this.first;
        CodecSpec codecSpec = (CodecSpec) this.second;
        CodecOptions codecOptions = (CodecOptions) this.third;
        // Supported encodings are the Set in first. Any other encoding throws
        // IllegalArgumentException that names the supported set.
        if (set.contains(encodingType)) {
            return new Codec(codecSpec, encodingType, codecOptions);
        }
        Object[] objArr = new Object[2];
        objArr[0] = encodingType;
        objArr[1] = set;
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", objArr));
    }

    public BoardHelper(zzch zzchVar, OnChangeListener onChangeListener, DriveId driveId) {
        this.kind = 8;
        // Throws IllegalStateException when the check on driveId fails, before any slot is set.
        Preconditions.checkState(zzj.zza(1, driveId));
        this.first = onChangeListener;
        this.second = driveId;
        // The listener is passed through a method reference, so change events reach its onChange.
        // third keeps the zzee created here.
        zzee zzeeVar = new zzee(zzchVar.getLooper(), zzchVar.getApplicationContext(), 1, (ChangeListener) onChangeListener::onChange);
        this.third = zzeeVar;
        // third is assigned before zzf(1) runs, so the field is set even if that call throws.
        zzeeVar.zzf(1);
    }
}
}
