/*
 * Holds three public fields and no logic, so nothing here checks that they are set or agree.
 */
package app.asset;

import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.spine.SkeletonData;

/**
 * A loaded Spine skeleton with the atlas its attachments use and the file it was read from.
 */
public class SpineData {
    public SpineModel atlasModel;
    public FileHandle skeletonFile;
    public SkeletonData skeletonData;
}
