/*
 * Draws an element through the base view, or through a skeleton picked by the magic type once the
 * element has magic. Six skeleton fields start null; each is created on the first draw that needs
 * it and reused on later draws. The create methods set the skin from the element type code and a
 * 0.2 mix, and drawMagic starts the idle loop right after creating one.
 */
package element.view;

import app.board.Element;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.graphics.g2d.Batch;

import skeleton.SkeletonAnimation;

import assets.GameAssets;

public class MagicActor  extends BaseElementView {

    /**
     * Horizontal, vertical and cross all load the same "game/eleHV" skeleton and differ only in
     * their starting animation: idleH, idleV or idleC.
     */
    public SkeletonAnimation horizontalAnim;
    public SkeletonAnimation verticalAnim;
    public SkeletonAnimation crossAnim;
    public SkeletonAnimation gridAnim;
    public SkeletonAnimation bigGridAnim;
    public SkeletonAnimation helperAnim;

    public MagicActor(Element state) {
        super(state);
    }

    @Override
    public void drawBackground(Batch batch, float parentAlpha) {
        // Without magic the inherited background is drawn. DynamicElementActor replaces this
        // method with its own texture in that case.
        if(actor.magic == null){
            super.drawBackground(batch, parentAlpha);
        }else{
            drawMagic(batch);
       }
    }

    public final void createHorizontalAnim()
    {
        horizontalAnim  = GameAssets.spineFactory().loadAnimation("game/eleHV", 1.0f);
        // The skin is fixed when the skeleton is created, so a later change of element type does
        // not re-skin an animation already cached here.
        horizontalAnim.setSkin(actor.getType().code);
        horizontalAnim.stateData.setDefaultMix(0.2f);
    }

    public final void createVerticalAnim()
    {
        verticalAnim  = GameAssets.spineFactory().loadAnimation("game/eleHV", 1.0f);
        verticalAnim.setSkin(actor.getType().code);
        verticalAnim.stateData.setDefaultMix(0.2f);
    }

    public final void createCrossAnim()
    {
        crossAnim  = GameAssets.spineFactory().loadAnimation("game/eleHV", 1.0f);
        crossAnim.setSkin(actor.getType().code);
        crossAnim.stateData.setDefaultMix(0.2f);
    }

    public final void createGridAnim()
    {
        gridAnim  = GameAssets.spineFactory().loadAnimation("game/eleGrid", 1.0f);
        gridAnim.setSkin(actor.getType().code);
        gridAnim.stateData.setDefaultMix(0.2f);
    }

    public final void createBigGridAnim()
    {
        bigGridAnim  = GameAssets.spineFactory().loadAnimation("game/eleBigGrid", 1.0f);
        bigGridAnim.setSkin(actor.getType().code);
        bigGridAnim.stateData.setDefaultMix(0.2f);
    }

    public final void createHelperAnim(){
        helperAnim = GameAssets.spineFactory().loadAnimation("game/eleHelper", 1.0f);
        helperAnim.setSkin(actor.getType().code);
        helperAnim.stateData.setDefaultMix(0.2f);
    }

    public final void drawMagic(Batch batch)
    {
        // Requires actor.magic to be non-null, which drawBackground checks first. A magic type
        // that matches none of the six branches draws nothing.
        if(actor.magic.getType() == MagicType.horizontal)
        {
            // The first horizontal draw builds and starts the skeleton, and later draws reuse it
            // with its animation state intact.
            if(horizontalAnim == null)
            {
                createHorizontalAnim();
                horizontalAnim.setAnimation("idleH",true);
            }

            drawAnim(batch, horizontalAnim);
        }
        else if(actor.magic.getType() == MagicType.vertical)
        {
            if(verticalAnim == null)
            {
                createVerticalAnim();
                verticalAnim.setAnimation("idleV",true);
            }

            drawAnim(batch, verticalAnim);
        }
        else if(actor.magic.getType() == MagicType.cross)
        {
            if(crossAnim == null)
            {
                createCrossAnim();
                crossAnim.setAnimation("idleC",true);
            }

            drawAnim(batch, crossAnim);
        }
        else if(actor.magic.getType() == MagicType.grid)
        {
            if(gridAnim == null)
            {
                createGridAnim();
                gridAnim.setAnimation("idle",true);
            }

            drawAnim(batch, gridAnim);
        }
        else if(actor.magic.getType() == MagicType.bigGrid)
        {
            if(bigGridAnim == null)
            {
                createBigGridAnim();
                bigGridAnim.setAnimation("idle", true);
            }

            drawAnim(batch, bigGridAnim);
        }else if(actor.magic.getType() == MagicType.help){
            if(helperAnim == null){
                createHelperAnim();
                helperAnim.setAnimation("idle",true);
            }
            drawAnim(batch,helperAnim);
        }
    }

    public final void drawAnim(Batch batch, SkeletonAnimation anim)
    {
        Element actor = this.actor;
        // Unlike ElementActor, position, scale, rotation and tint all come from the element rather
        // than from this view or the batch. getX(1) and getY(1) give the element's center.
        anim.draw(batch, actor.getX(1), actor.getY(1),
                actor.getScaleX(), actor.getScaleY(), actor.getRotation(),
                actor.getColor());
    }
}
