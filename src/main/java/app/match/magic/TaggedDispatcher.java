package app.match.magic;


import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.lorrolix.match3.core.entity.SwapPair;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzu;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zzca;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.ci;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.t2_2;
import com.google.android.gms.internal.ads.yh;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zh;
import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzamk;
import com.google.android.gms.internal.ads.zzamp;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzblk;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbng;
import com.google.android.gms.internal.ads.zzbno;
import com.google.android.gms.internal.ads.zzbqy;
import com.google.android.gms.internal.ads.zzbvc;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcbs;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcsx;
import com.google.android.gms.internal.ads.zzdfx;
import com.google.android.gms.internal.ads.zzdlg;
import com.google.android.gms.internal.ads.zzdli;
import com.google.android.gms.internal.ads.zzdpt;
import com.google.android.gms.internal.ads.zzdyl;
import com.google.android.gms.internal.ads.zzemv;
import com.google.android.gms.internal.ads.zzemz;
import com.google.android.gms.internal.ads.zzezj;
import com.google.android.gms.internal.ads.zzfai;
import com.google.android.gms.internal.ads.zzfaj;
import com.google.android.gms.internal.ads.zzfde;
import com.google.android.gms.internal.ads.zzffj;
import com.google.android.gms.internal.ads.zzffu;
import com.google.android.gms.internal.ads.zzffv;
import com.google.android.gms.internal.ads.zzfml;
import com.google.android.gms.internal.ads.zzfol;
import com.google.android.gms.internal.ads.zzfqp;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.ads.zzfra;
import com.google.android.gms.internal.ads.zzfrb;
import com.google.android.gms.internal.ads.zzfrc;
import com.google.android.gms.internal.ads.zzfrd;
import com.google.android.gms.internal.ads.zzfrf;
import com.google.android.gms.internal.ads.zzfrl;
import com.google.android.gms.internal.ads.zzfrw;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzgrf;
import com.google.android.gms.internal.ads.zzgrn;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.zzfl;
import com.google.android.gms.measurement.internal.j2_2;
import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzid;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import app.board.MagicElement;
import app.board.LevelController;
import app.board.Element;
import app.board.FenceActor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves one of many callback roles. tag picks the branch in methods that switch on
 * it, and each method casts target to the type it needs. Calling a method that does not fit the
 * stored target throws ClassCastException. target is public and can be replaced after
 * construction.
 */
public final class TaggedDispatcher implements zzfrd, zzamk, zabz, t2_2, zzfol, zzfzp, zzcbp, InitializationCompleteCallback, SignalCallbacks, zzl, zzf, zzemz, zzffu, zzfqq, yo, zzaae, n1_2, zzei, j2_2, Continuation {
    public final int tag;
    public Object target;

    public TaggedDispatcher(int i, Object obj) {
        this.tag = i;
        this.target = obj;
    }

    /**
     * True when both cells are active tiles and either one carries magic type same. Otherwise it
     * needs getMagicIfFree to be non-null on both. A null cell or one failing isActiveTile gives
     * false. magic may be null, which counts as not same.
     */
    public static boolean canSwap(Element element, Element element2) {
        if (isActiveTile(element) && isActiveTile(element2)) {
            MagicElement magicElement = element.magic;
            if (!(magicElement != null && magicElement.getMagicType() == MagicType.same)) {
                MagicElement magicElement2 = element2.magic;
                if (!(magicElement2 != null && magicElement2.getMagicType() == MagicType.same) && (element.getMagicIfFree() == null || element2.getMagicIfFree() == null)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Needs a non-null cell that is both swap-locked and special. isFilledTile below drops the
     * isSwapLocked requirement.
     */
    public static boolean isActiveTile(Element element) {
        return element != null && element.isSwapLocked() && element.isSpecialTile();
    }

    public static boolean isFilledTile(Element element) {
        return element != null && element.isSpecialTile();
    }

    /**
     * False if either cell is null. Otherwise it needs canMergeWith from the first cell to the
     * second (only that direction is asked) and both cells swap-locked.
     */
    public static boolean isMatch(Element element, Element element2) {
        return (element == null || element2 == null || !element.canMergeWith(element2) || !element.isSwapLocked() || !element2.isSwapLocked()) ? false : true;
    }

    @Override
    public final void a(Object obj) {
        // obj must be an OpenFileCallback and target a zzfl.
        zzfl zzflVar = (zzfl) this.target;
        ((OpenFileCallback) obj).onProgress(zzflVar.a, zzflVar.b);
    }

    @Override
    public void b(Bundle bundle, String str) {
        // TextUtils.isEmpty treats null as empty, so both null and "" take the zzD path without
        // the string.
        if (!TextUtils.isEmpty(str)) {
            ((zzid) this.target).zzF("auto", "_err", bundle, str);
        } else {
            ((zzid) this.target).zzD("auto", "_err", bundle);
        }
    }

    /**
     * Feeds bytes j to j+i-1 of the shared buffer to every digest. For example, j=8 and i=4 covers
     * bytes 8..11. Position and limit are set and the slice taken under the buffer's lock because
     * those indices are shared by all callers. The slice has its own indices, so digesting can run
     * outside the lock.
     */
    @Override
    public void c(MessageDigest[] messageDigestArr, long j, int i) {
        ByteBuffer slice;
        synchronized (this.target) {
            ((ByteBuffer) this.target).position((int) j);
            ((ByteBuffer) this.target).limit(((int) j) + i);
            slice = ((ByteBuffer) this.target).slice();
        }
        for (MessageDigest messageDigest : messageDigestArr) {
            // update(ByteBuffer) consumes the slice up to its limit, so it is rewound before each
            // digest. Without this, only the first digest would see the bytes.
            slice.position(0);
            messageDigest.update(slice);
        }
    }

    /**
     * Lists every swap of element with one of its four direct neighbours that would form a match,
     * and the magic type each match would create. Each if/else-if chain below adds at most one
     * result, and the first branch that fits wins, so branch order inside a chain sets the
     * priority among shapes. Separate chains run independently, so one swap pair can appear
     * several times in matches with different types. An empty list means no move was found.
     * element is dereferenced at once, so it must not be null.
     */
    public final ArrayList findMatches(HashMap hashMap, Element element, int i, int i2, int i3, int i4) {
        ArrayList matches = new ArrayList();
        int column = element.getColumn();
        int row = element.getRow();
        // Lookup offsets as (column, row): 1 to 3 are (0,+1..+3), 4 to 6 are (0,-1..-3), 7 to 9
        // are (-1..-3,0), 10 to 12 are (+1..+3,0), 13 (-1,+1), 14 (-2,+1), 15 (-1,+2), 16 (-1,-1),
        // 17 (-2,-1), 18 (-1,-2), 19 (+1,+1), 20 (+2,+1), 21 (+1,+2), 22 (+1,-1), 23 (+2,-1), 24
        // (+1,-2). The same four bounds go to every lookup. A swap with neighbour 1 puts element
        // at (0,+1), so shapes for that swap are read around that cell. For example, 13, 14, 19
        // and 20 form the row through it.
        Element elementInRange = LevelController.elementInRange(hashMap, column, row + 1, i, i2, i3, i4);
        Element elementInRange2 = LevelController.elementInRange(hashMap, column, row + 2, i, i2, i3, i4);
        Element elementInRange3 = LevelController.elementInRange(hashMap, column, row + 3, i, i2, i3, i4);
        Element elementInRange4 = LevelController.elementInRange(hashMap, column, row - 1, i, i2, i3, i4);
        Element elementInRange5 = LevelController.elementInRange(hashMap, column, row - 2, i, i2, i3, i4);
        Element elementInRange6 = LevelController.elementInRange(hashMap, column, row - 3, i, i2, i3, i4);
        Element elementInRange7 = LevelController.elementInRange(hashMap, column - 1, row, i, i2, i3, i4);
        Element elementInRange8 = LevelController.elementInRange(hashMap, column - 2, row, i, i2, i3, i4);
        Element elementInRange9 = LevelController.elementInRange(hashMap, column - 3, row, i, i2, i3, i4);
        Element elementInRange10 = LevelController.elementInRange(hashMap, column + 1, row, i, i2, i3, i4);
        Element elementInRange11 = LevelController.elementInRange(hashMap, column + 2, row, i, i2, i3, i4);
        Element elementInRange12 = LevelController.elementInRange(hashMap, column + 3, row, i, i2, i3, i4);
        Element elementInRange13 = LevelController.elementInRange(hashMap, column - 1, row + 1, i, i2, i3, i4);
        Element elementInRange14 = LevelController.elementInRange(hashMap, column - 2, row + 1, i, i2, i3, i4);
        Element elementInRange15 = LevelController.elementInRange(hashMap, column - 1, row + 2, i, i2, i3, i4);
        Element elementInRange16 = LevelController.elementInRange(hashMap, column - 1, row - 1, i, i2, i3, i4);
        Element elementInRange17 = LevelController.elementInRange(hashMap, column - 2, row - 1, i, i2, i3, i4);
        Element elementInRange18 = LevelController.elementInRange(hashMap, column - 1, row - 2, i, i2, i3, i4);
        Element elementInRange19 = LevelController.elementInRange(hashMap, column + 1, row + 1, i, i2, i3, i4);
        Element elementInRange20 = LevelController.elementInRange(hashMap, column + 2, row + 1, i, i2, i3, i4);
        Element elementInRange21 = LevelController.elementInRange(hashMap, column + 1, row + 2, i, i2, i3, i4);
        Element elementInRange22 = LevelController.elementInRange(hashMap, column + 1, row - 1, i, i2, i3, i4);
        Element elementInRange23 = LevelController.elementInRange(hashMap, column + 2, row - 1, i, i2, i3, i4);
        Element elementInRange24 = LevelController.elementInRange(hashMap, column + 1, row - 2, i, i2, i3, i4);
        // plain swaps with the four direct neighbours
        if (canSwap(element, elementInRange) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (canSwap(element, elementInRange4) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange4);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (canSwap(element, elementInRange7) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange7);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (canSwap(element, elementInRange10) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange10);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        // bigGrid with seven cells. Five cells lie in a line through the cell element moves into,
        // running across the swap direction, plus two more beyond that cell in the swap direction.
        // For a swap up, that is row +1 at columns -2..+2 and column 0 at rows +2 and +3. isMatch
        // rejects nulls, and isFilledTile on the neighbour is checked before isPathClear, which
        // dereferences both cells. Keep that order in every condition below.
        if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange13, elementInRange14);
            cells.add(elementInRange19);
            cells.add(elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange16, elementInRange17);
            cells.add(elementInRange22);
            cells.add(elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange13, elementInRange15);
            cells.add(elementInRange16);
            cells.add(elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange19, elementInRange21);
            cells.add(elementInRange22);
            cells.add(elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        }
        // Six-cell bigGrid: the same line of five plus only one cell beyond. Its conditions are a
        // subset of the seven-cell ones, so any seven-cell shape also adds a six-cell result here
        // for the same swap.
        if (isMatch(element, elementInRange2) && isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange13, elementInRange14, elementInRange19);
            cells.add(elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange16, elementInRange17, elementInRange22);
            cells.add(elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange13, elementInRange15, elementInRange16);
            cells.add(elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange19, elementInRange21, elementInRange22);
            cells.add(elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.bigGrid);
            matches.add(matchResult);
        }
        // MagicType.same for a line of five through the target cell, across the swap direction.
        // For a swap up, that is columns -2, -1, +1 and +2 of row +1. Both bigGrid chains above
        // need these same four cells, so either of them implies this result too.
        if (isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange13, elementInRange14, elementInRange19, elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange16, elementInRange17, elementInRange22, elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange13, elementInRange15, elementInRange16, elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange19, elementInRange21, elementInRange22, elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.same);
            matches.add(matchResult);
        }
        // grid shapes combine the target cell and the two cells beyond it in the swap direction
        // with cells beside the target. The first four branches are T shapes, with one cell on
        // each side. The next eight are L shapes, with two cells on one side. For example, this
        // branch (swap down) needs (0,-2), (0,-3), (-1,-1) and (+1,-1).
        if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange16) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange16, elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange13) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange13, elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange19) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange19, elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange13) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange13, elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange22, elementInRange23);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange6) && isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = MatchHelper.collect(element, elementInRange5, elementInRange6, elementInRange16, elementInRange17);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange19, elementInRange20);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange3) && isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = MatchHelper.collect(element, elementInRange2, elementInRange3, elementInRange13, elementInRange14);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange22, elementInRange24);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange12) && isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = MatchHelper.collect(element, elementInRange11, elementInRange12, elementInRange19, elementInRange21);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange16, elementInRange18);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange9) && isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = MatchHelper.collect(element, elementInRange8, elementInRange9, elementInRange13, elementInRange15);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.grid);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange22) && isMatch(element, elementInRange23) && isMatch(element, elementInRange16) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange22);
            cells.add(elementInRange23);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange16) && isMatch(element, elementInRange17) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange16);
            cells.add(elementInRange17);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange19) && isMatch(element, elementInRange20) && isMatch(element, elementInRange13) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange19);
            cells.add(elementInRange20);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange13) && isMatch(element, elementInRange14) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange14);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.vertical);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange22) && isMatch(element, elementInRange24) && isMatch(element, elementInRange19) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange22);
            cells.add(elementInRange24);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        }
        // Separate chain for columns of four on a swap right or left, tagged horizontal. A swap
        // right can be reported both here (rows +1, +2 and -1 of column +1) and at 434 (rows -1,
        // -2 and +1).
        if (isMatch(element, elementInRange19) && isMatch(element, elementInRange21) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange19);
            cells.add(elementInRange21);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange16) && isMatch(element, elementInRange18) && isMatch(element, elementInRange13) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange16);
            cells.add(elementInRange18);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange13) && isMatch(element, elementInRange15) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange15);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.horizontal);
            matches.add(matchResult);
        }
        // help: element and three cells forming a 2x2 square with the target cell. For a swap up,
        // that is (0,+2), (-1,+2) and (-1,+1).
        if (isMatch(element, elementInRange2) && isMatch(element, elementInRange15) && isMatch(element, elementInRange13) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange2);
            cells.add(elementInRange15);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange2) && isMatch(element, elementInRange21) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange2);
            cells.add(elementInRange21);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange18) && isMatch(element, elementInRange16) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange5);
            cells.add(elementInRange18);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange5) && isMatch(element, elementInRange24) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange5);
            cells.add(elementInRange24);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange14) && isMatch(element, elementInRange13) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange8);
            cells.add(elementInRange14);
            cells.add(elementInRange13);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange8) && isMatch(element, elementInRange17) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange8);
            cells.add(elementInRange17);
            cells.add(elementInRange16);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange20) && isMatch(element, elementInRange19) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange11);
            cells.add(elementInRange20);
            cells.add(elementInRange19);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        } else if (isMatch(element, elementInRange11) && isMatch(element, elementInRange23) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange11);
            cells.add(elementInRange23);
            cells.add(elementInRange22);
            MatchResult matchResult = new MatchResult(swapPair, cells);
            matchResult.setMagicType(MagicType.help);
            matches.add(matchResult);
        }
        // Line of three across the swap direction with the target in the middle. These four ifs
        // are independent, so each direction can add a result, including alongside the larger
        // shapes above.
        if (isMatch(element, elementInRange13) && isMatch(element, elementInRange19) && isFilledTile(elementInRange) && isActiveTile(element) && isPathClear(element, elementInRange)) {
            SwapPair swapPair = new SwapPair(element, elementInRange);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange19);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (isMatch(element, elementInRange16) && isMatch(element, elementInRange22) && isFilledTile(elementInRange4) && isActiveTile(element) && isPathClear(element, elementInRange4)) {
            SwapPair swapPair = new SwapPair(element, elementInRange4);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange16);
            cells.add(elementInRange22);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (isMatch(element, elementInRange13) && isMatch(element, elementInRange16) && isFilledTile(elementInRange7) && isActiveTile(element) && isPathClear(element, elementInRange7)) {
            SwapPair swapPair = new SwapPair(element, elementInRange7);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange13);
            cells.add(elementInRange16);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        if (isMatch(element, elementInRange19) && isMatch(element, elementInRange22) && isFilledTile(elementInRange10) && isActiveTile(element) && isPathClear(element, elementInRange10)) {
            SwapPair swapPair = new SwapPair(element, elementInRange10);
            ArrayList cells = new ArrayList();
            cells.add(element);
            cells.add(elementInRange19);
            cells.add(elementInRange22);
            MatchHelper.addMatch(swapPair, cells, matches);
        }
        // Here element's own cell receives a neighbour. The cells at rows +1 and +2 already match
        // each other, and swapping in the left, down or right neighbour that matches them
        // completes column 0 from row 0 to +2. Only the first fitting partner in that order is
        // reported. element only has to be filled, not active, because it is not part of the line.
        if (isMatch(elementInRange, elementInRange2) && isFilledTile(element)) {
            if (isMatch(elementInRange, elementInRange7) && isFilledTile(elementInRange7) && isPathClear(element, elementInRange7)) {
                SwapPair swapPair = new SwapPair(element, elementInRange7);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange);
                cells.add(elementInRange2);
                cells.add(elementInRange7);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange, elementInRange4) && isFilledTile(elementInRange4) && isPathClear(element, elementInRange4)) {
                SwapPair swapPair = new SwapPair(element, elementInRange4);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange);
                cells.add(elementInRange2);
                cells.add(elementInRange4);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange, elementInRange10) && isFilledTile(elementInRange10) && isPathClear(element, elementInRange10)) {
                SwapPair swapPair = new SwapPair(element, elementInRange10);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange);
                cells.add(elementInRange2);
                cells.add(elementInRange10);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        // Same as above with the two cells below. Partners are tried left, up, right.
        if (isMatch(elementInRange4, elementInRange5) && isFilledTile(element)) {
            if (isMatch(elementInRange4, elementInRange7) && isFilledTile(elementInRange7) && isPathClear(element, elementInRange7)) {
                SwapPair swapPair = new SwapPair(element, elementInRange7);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange4);
                cells.add(elementInRange5);
                cells.add(elementInRange7);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange4, elementInRange) && isFilledTile(elementInRange) && isPathClear(element, elementInRange)) {
                SwapPair swapPair = new SwapPair(element, elementInRange);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange4);
                cells.add(elementInRange5);
                cells.add(elementInRange);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange4, elementInRange10) && isFilledTile(elementInRange10) && isPathClear(element, elementInRange10)) {
                SwapPair swapPair = new SwapPair(element, elementInRange10);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange4);
                cells.add(elementInRange5);
                cells.add(elementInRange10);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        // Same with the two cells to the left. Partners are tried up, right, down.
        if (isMatch(elementInRange7, elementInRange8) && isFilledTile(element)) {
            if (isMatch(elementInRange7, elementInRange) && isFilledTile(elementInRange) && isPathClear(element, elementInRange)) {
                SwapPair swapPair = new SwapPair(element, elementInRange);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange7);
                cells.add(elementInRange8);
                cells.add(elementInRange);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange7, elementInRange10) && isFilledTile(elementInRange10) && isPathClear(element, elementInRange10)) {
                SwapPair swapPair = new SwapPair(element, elementInRange10);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange7);
                cells.add(elementInRange8);
                cells.add(elementInRange10);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange7, elementInRange4) && isFilledTile(elementInRange4) && isPathClear(element, elementInRange4)) {
                SwapPair swapPair = new SwapPair(element, elementInRange4);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange7);
                cells.add(elementInRange8);
                cells.add(elementInRange4);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        // Same with the two cells to the right. Partners are tried up, left, down.
        if (isMatch(elementInRange10, elementInRange11) && isFilledTile(element)) {
            if (isMatch(elementInRange10, elementInRange) && isFilledTile(elementInRange) && isPathClear(element, elementInRange)) {
                SwapPair swapPair = new SwapPair(element, elementInRange);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange10);
                cells.add(elementInRange11);
                cells.add(elementInRange);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange10, elementInRange7) && isFilledTile(elementInRange7) && isPathClear(element, elementInRange7)) {
                SwapPair swapPair = new SwapPair(element, elementInRange7);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange10);
                cells.add(elementInRange11);
                cells.add(elementInRange7);
                MatchHelper.addMatch(swapPair, cells, matches);
            } else if (isMatch(elementInRange10, elementInRange4) && isFilledTile(elementInRange4) && isPathClear(element, elementInRange4)) {
                SwapPair swapPair = new SwapPair(element, elementInRange4);
                ArrayList cells = new ArrayList();
                cells.add(elementInRange10);
                cells.add(elementInRange11);
                cells.add(elementInRange4);
                MatchHelper.addMatch(swapPair, cells, matches);
            }
        }
        return matches;
    }

    /**
     * True unless a fence in the LevelController's targets joins exactly these two cells, in
     * either order. firstCell and secondCell are compared as x = column and y = row. A fence
     * touching only one of the cells does not block. A null list means clear. target must be a
     * LevelController, and neither cell may be null.
     */
    public final boolean isPathClear(Element element, Element element2) {
        int i = element.column;
        int i2 = element.row;
        int i3 = element2.column;
        int i4 = element2.row;
        ArrayList arrayList = ((LevelController) this.target).targets;
        FenceActor fenceActor = null;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    FenceActor fenceActor2 = (FenceActor) it.next();
                    GridPoint2 gridPoint2 = fenceActor2.firstCell;
                    if (gridPoint2.x == i && gridPoint2.y == i2) {
                        GridPoint2 gridPoint22 = fenceActor2.secondCell;
                        if (gridPoint22.x == i3 && gridPoint22.y == i4) {
                            fenceActor = fenceActor2;
                            break;
                        }
                    }
                    // Reverse orientation. The forward test only breaks on a full hit, so a fence
                    // whose firstCell matches element but whose secondCell does not falls through
                    // to here.
                    GridPoint2 gridPoint23 = fenceActor2.secondCell;
                    if (gridPoint23.x == i && gridPoint23.y == i2 && gridPoint2.x == i3 && gridPoint2.y == i4) {
                        fenceActor = fenceActor2;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return fenceActor == null;
    }

    /**
     * A RemoteException is logged with an empty message and swallowed, so the caller cannot see
     * the failure. The other callbacks below do the same.
     */
    @Override
    public final void onFailure(AdError adError) {
        try {
            ((zzbqy) this.target).zzg(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public final void onInitializationFailed(String str) {
        try {
            ((zzblk) this.target).zze(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public final void onInitializationSucceeded() {
        try {
            ((zzblk) this.target).zzf();
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public final void onSuccess(String str) {
        try {
            ((zzbqy) this.target).zze(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    /**
     * The task itself is ignored. The result is an already completed task holding a new list with
     * target's current elements, so later changes to target do not show in it.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) this.target);
        return Tasks.forResult(arrayList);
    }

    @Override
    public String toString() {
        // Tag 27 defers to the Field. Tag 28 wraps the string in angle brackets, so "x" becomes
        // "<x>". Any other tag uses Object.toString.
        switch (this.tag) {
            case 27:
                return ((Field) this.target).toString();
            case 28:
                return "<" + (String) this.target + ">";
            default:
                return super.toString();
        }
    }

    /**
     * p is locked before the try and unlocked in finally, so an exception from b_2.d does not
     * leave it held.
     */
    @Override // com.google.android.gms.common.api.internal.zabz
    public void zaa(ConnectionResult connectionResult) {
        b_2 b_2Var = (b_2) this.target;
        b_2Var.p.lock();
        try {
            b_2 b_2Var2 = (b_2) this.target;
            b_2Var2.n = connectionResult;
            b_2.d(b_2Var2);
        } finally {
            ((b_2) this.target).p.unlock();
        }
    }

    /**
     * Records RESULT_SUCCESS as the result, then runs the same b_2.d step as zaa under the same
     * lock.
     */
    @Override // com.google.android.gms.common.api.internal.zabz
    public void zab(Bundle bundle) {
        b_2 b_2Var = (b_2) this.target;
        b_2Var.p.lock();
        try {
            b_2 b_2Var2 = (b_2) this.target;
            b_2Var2.n = ConnectionResult.RESULT_SUCCESS;
            b_2.d(b_2Var2);
        } finally {
            ((b_2) this.target).p.unlock();
        }
    }

    /**
     * Alternates on o. When o is false, it is set and d.onConnectionSuspended is called. When o is
     * true, it is cleared, the call goes on to b.zac with the same arguments, and n and m are
     * reset to null.
     */
    @Override // com.google.android.gms.common.api.internal.zabz
    public void zac(int i, boolean z) {
        b_2 b_2Var = (b_2) this.target;
        b_2Var.p.lock();
        try {
            b_2 b_2Var2 = (b_2) this.target;
            if (b_2Var2.o) {
                b_2Var2.o = false;
                b_2Var2.b.zac(i, z);
                b_2Var2.n = null;
                b_2Var2.m = null;
            } else {
                b_2Var2.o = true;
                b_2Var2.d.onConnectionSuspended(i);
            }
        } finally {
            ((b_2) this.target).p.unlock();
        }
    }

    @Override
    public void zza(View view) {
    }

    @Override
    public void zzb_3() {
        ((zzdfx) this.target).zzb().onAdClicked();
    }

    @Override // com.google.android.gms.internal.ads.zzaae
    public void zzbj() {
        ((zzdpt) this.target).g.zzb();
    }

    @Override // com.google.android.gms.internal.ads.zzaae
    public void zzbk() {
        ((zzdpt) this.target).g.zzc();
    }

    @Override
    public void zzc() {
        ((zzdfx) this.target).zzc().zza();
        ((zzdfx) this.target).zzf().zza();
    }

    /**
     * If a is null, this logs and returns without calling zzfrdVar, so that caller gets no result
     * at all. A null appId is reported to zzfrdVar as code 8160, which zza(zzfrc) handles as a
     * failed-to-open case. The same TaskCompletionSource goes both into yh and to zzs.
     */
    @Override // com.google.android.gms.internal.ads.yo
    public void zzd(zzfra zzfraVar, zzfrd zzfrdVar) {
        ci ciVar = (ci) this.target;
        zzfrl zzfrlVar = ci.c;
        zzfrw zzfrwVar = ciVar.a;
        if (zzfrwVar == null) {
            zzfrlVar.zza("error: %s", "Play Store not found.");
            return;
        }
        if (zzfraVar.zzg() == null) {
            zzfrlVar.zza("Failed to convert OverlayDisplayShowRequest when to create a new session: appId cannot be null.");
            zzfrb zzc = zzfrc.zzc();
            zzc.zzb(8160);
            zzfrdVar.zza(zzc.zzc());
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        zzfrwVar.zzs(new yh(ciVar, taskCompletionSource, zzfraVar, zzfrdVar, taskCompletionSource), taskCompletionSource);
    }

    /**
     * The third argument is not used, so this behaves like the two-argument constructor.
     */
    public TaggedDispatcher(int i, Object obj, int i2) {
        this.target = obj;
        this.tag = i;
    }

    /**
     * Capacity of the slice taken in the constructor, so 80 in the example there.
     */
    @Override
    public long zza_3() {
        return ((ByteBuffer) this.target).capacity();
    }

    @Override // com.google.android.gms.internal.ads.zzffu
    public final void zzb(zzffj zzffjVar) {
        zzffjVar.zza = ((zzezj) (zzfai) this.target).zza();
    }

    /**
     * Same fields as the first constructor, with the arguments in the opposite order.
     */
    public TaggedDispatcher(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    @Override
    public void onFailure(String str) {
        try {
            ((zzbqy) this.target).zzf(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public com.google.common.util.concurrent.a_2 zza(zzffv zzffvVar) {
        kf kfVar = (kf) zzffvVar;
        zzfaj zzfajVar = kfVar.b;
        return ((zzezj) (zzfai) this.target).zzb(zzfajVar, kfVar.a, null);
    }

    /**
     * As in zzd, a null a means zzfrdVar is never called.
     */
    @Override
    public void zzb(zzfqp zzfqpVar, zzfrd zzfrdVar) {
        ci ciVar = (ci) this.target;
        zzfrw zzfrwVar = ciVar.a;
        if (zzfrwVar == null) {
            ci.c.zza("error: %s", "Play Store not found.");
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        zzfrwVar.zzs(new zh(ciVar, taskCompletionSource, zzfqpVar, zzfrdVar, taskCompletionSource), taskCompletionSource);
    }

    @Override
    public void zzc(zzfrf zzfrfVar, zzfrd zzfrdVar) {
        ((ci) this.target).a(zzfrfVar, zzfrdVar, 1);
    }

    /**
     * The slice starts at the buffer's current position and has its own position and limit.
     * Offsets in c() therefore count from that start, and later position changes by the caller do
     * not shift them. For example, a 100-byte buffer at position 20 gives an 80-byte slice, where
     * offset 0 is byte 20 of the original.
     */
    public TaggedDispatcher(ByteBuffer byteBuffer) {
        this.tag = 4;
        this.target = byteBuffer.slice();
    }

    /**
     * Tries each provider in the order zzgrf.zzb returns them, and the first success is returned.
     * Failures are swallowed, and the first one is kept as the cause. If every provider fails,
     * GeneralSecurityException is thrown. If the list is empty, it is thrown with a null cause.
     */
    @Override
    public Object zza(String str) throws GeneralSecurityException {
        Exception exc = null;
        for (Provider provider : (List<Provider>) zzgrf.zzb("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")) {
            try {
                return ((zzgrn) this.target).zza(str, provider);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exc);
    }

    @Override
    public void zzb(Object obj) {
        // Branches by tag. Tags 6, 10, 11, 13 and 14 each expect their own target and obj types.
        // Every other tag takes the default branch.
        switch (this.tag) {
            case 6:
                zzcgb zzcgbVar = (zzcgb) this.target;
                new zzca(zzcgbVar.getContext(), zzcgbVar.zzn().zza, (String) obj).zzb();
                return;
            // Stores 1 here. zza(Throwable) stores -1 for the same tag, so the value tells success
            // from failure.
            case 10:
                ((zzcbs) this.target).b.set(1);
                return;
            // An empty list throws IndexOutOfBoundsException and a wrong element type throws
            // ClassCastException. Both are logged and not rethrown. A null first entry is skipped.
            case 11:
                try {
                    zzcgb zzcgbVar2 = (zzcgb) ((List) obj).get(0);
                    if (zzcgbVar2 != null) {
                        zzdli zzdliVar = (zzdli) this.target;
                        zzdliVar.c.execute(new zzdlg(zzcgbVar2));
                    }
                    return;
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    zzt.zzo().zzu(e, "omid native display exp");
                    return;
                }
            case 13:
                zzdyl zzdylVar = (zzdyl) this.target;
                zzfde zzfdeVar2 = (zzfde) obj;
                zzdylVar.c.zzbs(zzfdeVar2);
                return;
            case 14:
                try {
                    ((zzbvc) this.target).zzf((ParcelFileDescriptor) obj);
                    return;
                } catch (RemoteException e2) {
                    zze.zzb("Service can't call client", e2);
                    return;
                }
            default:
                // c is updated and zzj called while holding target's lock, so zza_4 cannot pass
                // while this runs.
                synchronized ((zzemv) this.target) {
                    ((zzemv) this.target).c = ((zzcsx) obj).zzl();
                    ((zzcsx) obj).zzj();
                }
                return;
        }
    }

    @Override
    public void zza_4() {
        // The empty block returns only after any thread inside a synchronized block on the same
        // target has left, such as the default branch of zzb.
        synchronized ((zzemv) this.target) {
        }
    }

    @Override // com.google.android.gms.internal.ads.zzamk
    public void zza(zzamp zzampVar) {
        ((zzcbl) this.target).zzd(zzampVar);
    }

    @Override
    public void zza(zzfrc zzfrcVar) {
        zzw zzwVar = (zzw) this.target;
        // zzb is kept as a only when it is non-empty and the zzkv flag is off.
        if (!TextUtils.isEmpty(zzfrcVar.zzb()) && !((Boolean) zzba.zzc().zzb(zzbci.zzkv)).booleanValue()) {
            zzwVar.a = zzfrcVar.zzb();
        }
        // Codes 8152, 8153 and 8155 post events with empty maps on zzcbg.zze. Code 8157 resets a,
        // b and e. Codes 8160 to 8162 post the failure event with the code as text, for example
        // "8161". Any other code is ignored.
        switch (zzfrcVar.zza()) {
            case 8152:
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayOpened", new HashMap()));
                return;
            case 8153:
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayClicked", new HashMap()));
                return;
            case 8155:
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayClose", new HashMap()));
                return;
            case 8157:
                zzwVar.a = null;
                zzwVar.b = null;
                zzwVar.e = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(zzfrcVar.zza()));
                zzcbg.zze.execute(new zzu(zzwVar, "onLMDOverlayFailedToOpen", hashMap));
                return;
            default:
                return;
        }
    }

    @Override
    public void zza(zzfrf zzfrfVar, zzfrd zzfrdVar) {
        ((ci) this.target).a(zzfrfVar, zzfrdVar, 2);
    }

    @Override
    public void zza(Object obj) {
        zzbmh zzbmhVar = (zzbmh) obj;
        zze.zza("Getting a new session for JS Engine.");
        zzbno zzj = zzbmhVar.zzj();
        ((zzbng) this.target).zzh(zzj);
    }

    @Override
    public void zza(Throwable th) {
        // Tag 13 drops the throwable silently. Tags without a case pass zzbb.zzb(th) to the zzbvc,
        // and a RemoteException from that call is only logged.
        switch (this.tag) {
            case 6:
                zzt.zzo().zzu(th, "DefaultGmsgHandlers.attributionReportingManager");
                return;
            case 10:
                ((zzcbs) this.target).b.set(-1);
                return;
            case 11:
                zzt.zzo().zzu(th, "omid native display exp");
                return;
            case 13:
                return;
            default:
                try {
                    ((zzbvc) this.target).zze(zzbb.zzb(th));
                    return;
                } catch (RemoteException e) {
                    zze.zzb("Service can't call client", e);
                    return;
                }
        }
    }

    @Override
    public boolean zza() {
        // Level 3 is Log.DEBUG. zzL is checked first, and both must hold.
        return ((zzfy) this.target).zzL() && Log.isLoggable(((zzfy) this.target).zzay().zzq(), 3);
    }

    @Override
    public boolean zza(File file) {
        // Returns false both when zza returns false and when it throws GeneralSecurityException.
        // Other exceptions still propagate.
        try {
            return ((zzfml) this.target).zza(file);
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }
}
