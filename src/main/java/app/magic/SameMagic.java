package app.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import app.board.Element;
import app.board.MagicElement;

public final class SameMagic extends MagicElement {

    public Element position;


    @Override
    public MagicElement createCopy() {
        return new SameMagic();
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.same;
    }
}
